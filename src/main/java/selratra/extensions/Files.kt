/*
 * Adds File helpers that create files and folders on demand and return the same File for chaining,
 * and maps a player UUID to its .dat path.
 */
package selratra.extensions

import java.io.File
import java.util.UUID
import selratra.extensions.constants.PlayerRepositoryFolder

/**
 * Makes the file and its folders if missing, and returns it.
 */
fun File.create() = apply {
    parentFile?.mkdirs()
    // An existing file is left as it is.
    createNewFile()
}

fun File.createFolder() = apply { mkdirs() }

/**
 * The player's file; it is not created.
 */
val UUID.playerRepository get() = File(PlayerRepositoryFolder, "$this.dat")
