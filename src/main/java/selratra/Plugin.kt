/*
 * Base plugin class that maps the server's load, enable and disable callbacks onto overridable
 * hooks and onto resource components listed in a bundled resources.json. onLoad builds the
 * resource list before anything fires. In each phase, the hook runs first and the resources'
 * components for that phase run after it, in ascending priority.
 */
package selratra

import java.io.BufferedReader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.kotlin
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.serialization.decodeFromString
import org.bukkit.entity.Player
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import org.bukkit.plugin.messaging.PluginMessageListener
import selratra.annotation.Load
import selratra.processor.ResourceInfo
import selratra.serializer.json

abstract class Plugin : JavaPlugin(), CoroutineScope, Listener, PluginMessageListener
{
	override val coroutineContext: CoroutineContext = EmptyCoroutineContext

	val resources: MutableList<Pair<Resource, ResourceInfo>> = mutableListOf()

	open fun load() = Unit

	open fun start() = Unit

	open fun disable() = Unit

	override fun onLoad()
	{
		updateResources()
		load()
		triggerResource(Load.LOAD)
	}

	override fun onEnable()
	{
		start()
		triggerResource(Load.ENABLE)
	}

	override fun onDisable()
	{
		disable()
		triggerResource(Load.DISABLE)

		// Cancelling a scope whose context has no Job throws IllegalStateException, and
		// runCatching swallows it.
		runCatching { cancel() }
	}

	protected fun updateResources()
	{
		val resources = getRawResources()
		// A missing or blank resources.json keeps the previous list and does not clear it.
		if (resources.isEmpty())
			return

		this.resources.clear()
		this.resources += resources.map { info ->
			val clazz = StabilizedLoader.getClass(info.className, true).kotlin

			// Object declarations are reused, other classes get a new instance
			val instance: Resource = clazz.objectInstance as Resource?
					?: clazz.createInstance() as Resource

			instance to info
		}
	}

	protected fun getRawResources(): List<ResourceInfo>
	{
		val text = getResource("resources.json")
				?.bufferedReader()
				?.use(BufferedReader::readText)

		if (text.isNullOrBlank())
			return listOf()

		return json.decodeFromString(text)
	}

	protected fun triggerResource(load: Load)
	{
		// sortedBy is stable, so resources with equal priority keep their order from
		// resources.json.
		for ((instance, _) in resources.sortedBy { it.second.priority })
			for (function in instance.getComponentsSorted(load))
				function.call(instance)
	}

	override fun onPluginMessageReceived(channel: String, player: Player, message: ByteArray)
	{
	}
}
