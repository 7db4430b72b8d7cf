// Stand-in for the server: the class a plugin's main class extends. The server enables and disables a
// plugin by setting isEnabled, which calls onEnable or onDisable.
package org.bukkit.plugin.java

import java.io.InputStream
import org.bukkit.plugin.Plugin

abstract class JavaPlugin : Plugin {
    /**
     * Taken from the class name; Bukkit's comes from the plugin.yml description.
     */
    override val name: String get() = javaClass.simpleName

    @Volatile
    var isEnabled = false
        set(value) {
            if (field == value) return
            field = value
            if (value) onEnable() else onDisable()
        }

    open fun onLoad() {}
    open fun onEnable() {}
    open fun onDisable() {}

    /** A file of the plugin's own resources, from the class path, or null. */
    open fun getResource(name: String): InputStream? = javaClass.classLoader.getResourceAsStream(name)
}
