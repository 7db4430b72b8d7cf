/*
 * Keeps one tag file per player UUID: save writes the cached group, or an empty group if none is
 * cached, and load reads the file and caches its group.
 */
package selratra

import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import selratra.cache.Cache
import selratra.extensions.playerRepository
import selratra.serializer.tag.TagGroup
import selratra.serializer.tag.TagIO

object PlayerLocalStorage : Cache<UUID, TagGroup>()
{
	fun save(uuid: UUID)
	{
		val group = get(uuid) ?: TagGroup()

		TagIO.write(group, FileOutputStream(uuid.playerRepository), true)
	}

	fun load(uuid: UUID): TagGroup?
	{
		val group = TagIO.read(FileInputStream(uuid.playerRepository), true) as TagGroup

		return put(uuid, group)
	}
}
