/*
 * Keeps location-keyed tag groups in one tagged file: saveAll writes each cached entry under its
 * stringified key, and loadAll re-caches every entry from the file.
 */
package selratra

import org.bukkit.Location
import selratra.cache.Cache
import selratra.extensions.constants.LocationRepository
import selratra.extensions.location
import selratra.extensions.stringify
import selratra.serializer.tag.TagGroup
import selratra.serializer.tag.TaggedFile

object LocationLocalStorage : Cache<Location, TagGroup>()
{
	private val file = TaggedFile(LocationRepository)

	fun saveAll()
	{
		for ((key, value) in this)
			file[key.stringify(false)] = value

		file.save()
	}

	fun loadAll()
	{
		file.load()

		for ((key, value) in file)
			// A stored value that is not a TagGroup fails this cast with ClassCastException.
			put(key.location(), value as TagGroup)
	}
}
