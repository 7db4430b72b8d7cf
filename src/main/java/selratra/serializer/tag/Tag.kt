/*
 * Models a small tag tree: a sealed Tag is either a boolean leaf or an insertion-ordered map of
 * named tags, which TagIO writes out in that order.
 */
package selratra.serializer.tag

/**
 * A value that TagIO can write: a group of named tags or a boolean.
 */
sealed interface Tag

data class TagBoolean(val value: Boolean) : Tag
{
	companion object
	{
		fun of(value: Boolean) = TagBoolean(value)
	}
}

open class TagGroup : LinkedHashMap<String, Tag>(), Tag

/**
 * False when the tag is missing or not a boolean.
 */
fun TagGroup.getBoolean(name: String) = (get(name) as? TagBoolean)?.value ?: false
