// The example: does the server's part for one small plugin, with the stand-in server of stubs/.
package example

import org.bukkit.World
import selratra.Plugin
import selratra.Resource
import selratra.annotation.Component
import selratra.annotation.Load

class ExamplePlugin : Plugin()

/**
 * Listed in resources.json; the plugin runs each component in its phase.
 */
object Greeter : Resource
{
	@Component(Load.LOAD, 0)
	fun load() = println("Greeter: loaded")

	@Component(Load.ENABLE, 0)
	fun enable() = println("Greeter: enabled")

	@Component(Load.DISABLE, 0)
	fun disable() = println("Greeter: disabled")
}

fun main()
{
	// Its constructor adds it to Bukkit.worlds, which is the only way getWorld can find a world.
	World("world")
	val plugin = ExamplePlugin()
	plugin.onLoad()
	// Enabling and then disabling runs Greeter's ENABLE and then DISABLE component, as PluginTest
	// checks through the printed lines.
	plugin.isEnabled = true
	plugin.isEnabled = false
}
