// Stand-in for the server: receives plugin channel messages.
package org.bukkit.plugin.messaging

import org.bukkit.entity.Player

interface PluginMessageListener {
    fun onPluginMessageReceived(channel: String, player: Player, message: ByteArray)
}
