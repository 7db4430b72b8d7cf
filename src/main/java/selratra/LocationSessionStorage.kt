/*
 * Cache of tag groups keyed by location, with no saving or loading.
 */
package selratra

import org.bukkit.Location
import selratra.cache.Cache
import selratra.serializer.tag.TagGroup

object LocationSessionStorage : Cache<Location, TagGroup>()
