/*
 * Tests the plugin lifecycle on the stub server: components run per phase in priority order,
 * resources.json decides what loads, and the logging, scheduling and coroutine helpers behave as
 * expected. Calls from Early and Late go into the shared top-level calls list, which the test that
 * reads it clears first.
 */
package selratra

import example.ExamplePlugin
import example.Greeter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import selratra.annotation.Component
import selratra.annotation.Load
import selratra.extensions.launch
import selratra.extensions.launchWhileEnabled
import selratra.extensions.log
import selratra.extensions.logError
import selratra.extensions.logWarning
import selratra.extensions.schedule
import selratra.extensions.scheduleLater
import selratra.extensions.scheduleTimer

/**
 * Shared by Early and Late, so one list records the order across both plugins' loads.
 */
val calls = mutableListOf<String>()

/**
 * An object, so both plugins should get this same instance; its priorities are declared 2 then 1
 * to prove that sorting, not declaration order, decides.
 */
object Early : Resource
{
	@Component(Load.LOAD, 2)
	fun second()
	{
		calls += "early 2"
	}

	@Component(Load.LOAD, 1)
	fun first()
	{
		calls += "early 1"
	}
}

/**
 * A class, so each plugin is expected to make its own instance.
 */
class Late : Resource
{
	@Component(Load.LOAD, 0)
	fun load()
	{
		calls += "late"
	}
}

/**
 * A plugin whose resources.json holds [text].
 */
class ListedPlugin(private val text: String) : Plugin()
{
	/**
	 * Every resource name returns this text, so any file the plugin asks for reads as the given
	 * JSON.
	 */
	override fun getResource(name: String) = text.byteInputStream()
}

class PluginTest
{
	@Test
	fun lifecycleRunsTheComponentsOfEachPhase()
	{
		val plugin = ExamplePlugin()
		val lines = printed {
			plugin.onLoad()
			plugin.isEnabled = true
			plugin.isEnabled = false
		}
		// single() also checks that ExamplePlugin lists exactly one resource.
		assertSame(Greeter, plugin.resources.single().first)
		assertEquals(listOf("Greeter: loaded", "Greeter: enabled", "Greeter: disabled"), lines)
	}

	@Test
	fun resourcesRunByPriorityAndOnlyClassesGetNewInstances()
	{
		// Late comes first in the file but has priority 5, so Early (1) must run first, and within
		// Early, first (1) must run before second (2).
		val json = """[{"className": "selratra.Late", "priority": 5}, {"className": "selratra.Early", "priority": 1}]"""
		val first = ListedPlugin(json)
		val second = ListedPlugin(json)
		calls.clear()
		first.onLoad()
		second.onLoad()
		assertEquals(listOf("early 1", "early 2", "late", "early 1", "early 2", "late"), calls)
		// Indices follow the file's order, not priority: index 1 is the Early object, shared by
		// both plugins, and index 0 is a fresh Late each time.
		assertSame(first.resources[1].first, second.resources[1].first)
		assertNotSame(first.resources[0].first, second.resources[0].first)
	}

	@Test
	fun blankResourcesLoadNothing()
	{
		// Text that is only whitespace must give an empty list rather than a parse error.
		val plugin = ListedPlugin(" \n")
		plugin.onLoad()
		assertTrue(plugin.resources.isEmpty())
	}

	@Test
	fun logsGoToTheConsoleWithThePrefix()
	{
		val plugin = ExamplePlugin()
		val lines = printed {
			plugin.log("a")
			plugin.logError("b")
			plugin.logWarning("c")
		}
		// These are Minecraft colour codes: grey brackets around the yellow plugin name, then
		// white text; errors add a red label and warnings a yellow one.
		assertEquals(
			listOf("§7[§eExamplePlugin§7] §fa", "§7[§eExamplePlugin§7] §cERROR §7- §fb", "§7[§eExamplePlugin§7] §eWARNING §7- §fc"),
			lines
		)
	}

	@Test
	fun oneOffTasksRunOnceWithTheirTask()
	{
		val plugin = ExamplePlugin()
		// Keyed by the returned Task so that each assertion finds its own run; the map is
		// concurrent because async runs write from other threads.
		val ran = ConcurrentHashMap<Task, Pair<String, Long>>()
		// Each of the four scheduled actions counts down once.
		val done = CountDownLatch(4)
		val start = System.nanoTime()
		val action = { task: Task ->
			ran[task] = Thread.currentThread().name to (System.nanoTime() - start) / 1_000_000
			done.countDown()
		}
		val now = plugin.schedule(action = action)
		val async = plugin.schedule(async = true, action = action)
		// The bare-number delay and the Duration delay on the next line are each checked only to
		// start 100 ms or more after start.
		val later = plugin.scheduleLater(120, action = action)
		val laterAsync = plugin.scheduleLater(100.milliseconds, true, action)
		assertTrue(done.await(2, TimeUnit.SECONDS))
		// Synchronous runs must happen on the thread named Server thread, and async ones
		// elsewhere.
		assertEquals("Server thread", ran[now]!!.first)
		assertNotEquals("Server thread", ran[async]!!.first)
		assertTrue(ran[later]!!.second >= 100)
		assertTrue(ran[laterAsync]!!.second >= 100)
	}

	@Test
	fun timersRepeatUntilCancelledOrCounted()
	{
		val plugin = ExamplePlugin()
		val runs = AtomicInteger()
		val counted = AtomicInteger()
		val done = CountDownLatch(2)
		// Cancels itself from inside the action on the third run.
		plugin.scheduleTimer(50.milliseconds) {
			if (runs.incrementAndGet() == 3)
			{
				it.cancel()
				done.countDown()
			}
		}
		// count = 3 is expected to stop this timer without any cancel call.
		plugin.scheduleTimer(50, count = 3, async = true) {
			if (counted.incrementAndGet() == 3)
				done.countDown()
		}
		assertTrue(done.await(2, TimeUnit.SECONDS))
		// Waiting after the latch checks that neither timer runs a fourth time.
		Thread.sleep(300)
		assertEquals(3, runs.get())
		assertEquals(3, counted.get())
	}

	@Test
	fun coroutinesRepeatWhileEnabledAndByIndex()
	{
		val plugin = ExamplePlugin()
		plugin.isEnabled = true
		val runs = AtomicInteger()
		// Loops the block while the plugin is enabled; disabling must end the job, which join then
		// waits for within one second.
		val job = plugin.launchWhileEnabled {
			runs.incrementAndGet()
			delay(10)
		}
		Thread.sleep(100)
		plugin.isEnabled = false
		runBlocking { withTimeout(1000) { job.join() } }
		assertTrue(runs.get() > 1)

		val indices = mutableListOf<Int>()
		// launch(3) is expected to run the block with indices 0, 1 and 2, in order.
		runBlocking { plugin.launch(3) { indices += it }.join() }
		assertEquals(listOf(0, 1, 2), indices)
	}
}
