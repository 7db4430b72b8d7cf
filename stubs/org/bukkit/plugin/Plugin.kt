// Stand-in for the server: what every plugin is.
package org.bukkit.plugin

interface Plugin {
    val name: String
}
