/*
 * Declares the on-disk repository as lazily made paths: a root folder, a players folder inside it
 * and a locations file, each created on its first read.
 */
package selratra.extensions.constants

import java.io.File
import selratra.extensions.create
import selratra.extensions.createFolder

/**
 * Made on first read only, so a run that never touches storage creates nothing.
 */
val RepositoryFolder by lazy { repositoryFolderInit() }
/**
 * Lazy, so nothing runs until first read, which also initialises RepositoryFolder.
 */
val PlayerRepositoryFolder by lazy { File(RepositoryFolder, "players").createFolder() }
val LocationRepository by lazy { File(RepositoryFolder, "locations.dat").create() }

/**
 * The folder named repository in the server's working folder.
 */
fun repositoryFolderInit() = File("repository").createFolder()
