/*
 * Keeps a tag group in step with a gzip file: load replaces the contents from disk, and save
 * writes them all back.
 */
package selratra.serializer.tag

import java.io.File

/**
 * A group kept in a file through TagIO, compressed.
 */
class TaggedFile(private val file: File) : TagGroup()
{
	/**
	 * Replaces the group with the file's; an empty file gives an empty group.
	 */
	fun load()
	{
		clear()
		if (file.length() > 0)
			// Throws ClassCastException if the file's top-level tag is a boolean.
			putAll(TagIO.read(file.inputStream(), true) as TagGroup)
	}

	fun save() = TagIO.write(this, file.outputStream(), true)
}
