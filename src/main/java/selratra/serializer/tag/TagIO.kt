/*
 * Serialises Tag trees to and from streams recursively. read wraps the stream, reads exactly one
 * tag and closes the wrapper, and write mirrors it. The type byte picks the branch, and groups
 * recurse into readTag or writeTag for each child, so nesting depth follows the data.
 */
package selratra.serializer.tag

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Binary form of tags: a type byte, then a boolean byte, or a group's size followed by each name and
 * tag. Both calls close the stream they are given; compressed means gzip.
 */
object TagIO
{
	// These codes are the on-disk format, so changing them makes existing files unreadable.
	private const val BOOLEAN = 0
	private const val GROUP = 1

	fun read(stream: InputStream, compressed: Boolean): Tag =
			DataInputStream(if (compressed) GZIPInputStream(stream) else stream).use(::readTag)

	// use closes the gzip wrapper, which writes the gzip trailer; an unclosed stream would leave
	// the file truncated.
	fun write(tag: Tag, stream: OutputStream, compressed: Boolean) =
			DataOutputStream(if (compressed) GZIPOutputStream(stream) else stream).use { writeTag(tag, it) }

	private fun readTag(input: DataInputStream): Tag = when (val type = input.readByte().toInt())
	{
		BOOLEAN -> TagBoolean.of(input.readBoolean())
		// The count is a signed int, so a negative one reads no entries, and a repeated name keeps
		// its last tag.
		GROUP -> TagGroup().apply { repeat(input.readInt()) { put(input.readUTF(), readTag(input)) } }
		else -> throw IOException("Unknown tag type $type")
	}

	private fun writeTag(tag: Tag, output: DataOutputStream)
	{
		when (tag)
		{
			is TagBoolean ->
			{
				output.writeByte(BOOLEAN)
				output.writeBoolean(tag.value)
			}
			is TagGroup ->
			{
				output.writeByte(GROUP)
				output.writeInt(tag.size)
				for ((name, value) in tag)
				{
					// writeUTF throws UTFDataFormatException for a name longer than 65535 encoded
					// bytes.
					output.writeUTF(name)
					writeTag(value, output)
				}
			}
		}
	}
}
