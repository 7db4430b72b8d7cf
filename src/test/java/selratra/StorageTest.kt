/*
 * Tests persistent and per-session storage keyed by location, block and player UUID, using the
 * real repository folder in the working directory. Each persistence test saves, clears the
 * in-memory map, then loads, so passing shows the data came back from disk. Tests share
 * LocationLocalStorage and the files on disk, so entries saved by one test can still be present in
 * another.
 */
package selratra

import java.io.FileNotFoundException
import java.util.UUID
import org.bukkit.Location
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import selratra.extensions.constants.LocationRepository
import selratra.extensions.constants.PlayerRepositoryFolder
import selratra.extensions.constants.RepositoryFolder
import selratra.extensions.isCustomBlock
import selratra.extensions.localStorage
import selratra.extensions.sessionStorage
import selratra.extensions.setCustomBlock
import selratra.serializer.tag.TagBoolean
import selratra.serializer.tag.TagGroup
import selratra.serializer.tag.getBoolean

class StorageTest
{
	@Test
	fun locationStorageLastsAcrossSaveAndLoad()
	{
		val inner = TagGroup().apply { put("open", TagBoolean.of(true)) }
		// A Location and the block at the same whole coordinates must address the same entry, as
		// the check below reads it through the block.
		Location(world, 4.0, 5.0, 6.0).localStorage["door"] = inner
		LocationLocalStorage.saveAll()
		LocationLocalStorage.clear()
		LocationLocalStorage.loadAll()
		assertEquals(inner, world.getBlockAt(4, 5, 6).localStorage["door"])
	}

	@Test
	fun emptyLocationsFileLoadsNothing()
	{
		// Truncates the shared locations file, and loading it must not throw.
		LocationRepository.writeBytes(ByteArray(0))
		LocationLocalStorage.clear()
		LocationLocalStorage.loadAll()
		assertTrue(LocationLocalStorage.isEmpty())
	}

	@Test
	fun customBlockFlagSurvivesSaveAndLoad()
	{
		val block = world.getBlockAt(1, 2, 3)
		block.setCustomBlock(true)
		LocationLocalStorage.saveAll()
		LocationLocalStorage.clear()
		LocationLocalStorage.loadAll()
		assertTrue(block.isCustomBlock())
		// The block one higher must stay unflagged, so the flag is tied to one position.
		assertFalse(world.getBlockAt(1, 3, 3).isCustomBlock())
	}

	@Test
	fun playerStorageLastsAcrossSaveAndLoad()
	{
		val uuid = UUID.randomUUID()
		PlayerLocalStorage[uuid] = TagGroup().apply { put("vip", TagBoolean.of(true)) }
		// Players are saved and loaded one UUID at a time, unlike locations, which use saveAll and
		// loadAll.
		PlayerLocalStorage.save(uuid)
		PlayerLocalStorage.clear()
		PlayerLocalStorage.load(uuid)
		assertTrue(PlayerLocalStorage[uuid]!!.getBoolean("vip"))
	}

	@Test
	fun loadingAPlayerWithoutFileThrows()
	{
		// A fresh random UUID has no file, and load must surface FileNotFoundException instead of
		// creating one.
		assertThrows<FileNotFoundException> { PlayerLocalStorage.load(UUID.randomUUID()) }
	}

	@Test
	fun sessionStorageKeepsOneGroupPerKey()
	{
		val block = world.getBlockAt(7, 8, 9)
		// Session storage is a separate map from local storage but is keyed the same way, so a
		// location and its block share one group.
		assertSame(Location(world, 7.0, 8.0, 9.0).sessionStorage, block.sessionStorage)
		assertNotSame(block.localStorage, block.sessionStorage)
	}

	@Test
	fun repositoryIsCreatedOnFirstRead()
	{
		// Reading these lazy values creates the folder and the file if they are missing.
		assertEquals("repository", RepositoryFolder.name)
		assertTrue(PlayerRepositoryFolder.isDirectory)
		assertTrue(LocationRepository.isFile)
	}
}
