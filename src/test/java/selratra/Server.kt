/*
 * Shared test fixtures: one world registered with the stub Bukkit, and printed, which captures
 * System.out while a block runs and returns its non-empty lines.
 */
package selratra

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.bukkit.World

/**
 * The world of the stand-in server that every test uses.
 */
val world = World("world")

/**
 * The lines that [block] prints to the console.
 */
fun printed(block: () -> Unit): List<String>
{
	val out = System.out
	val buffer = ByteArrayOutputStream()
	System.setOut(PrintStream(buffer, true))
	try
	{
		block()
	}
	finally
	{
		// Restored in finally so that a failing block does not leave later output captured.
		System.setOut(out)
	}
	return buffer.toString().lines().filter(String::isNotEmpty)
}
