/*
 * Cache of tag groups keyed by player UUID, with no saving or loading.
 */
package selratra

import java.util.UUID
import selratra.cache.Cache
import selratra.serializer.tag.TagGroup

object PlayerSessionStorage : Cache<UUID, TagGroup>()
