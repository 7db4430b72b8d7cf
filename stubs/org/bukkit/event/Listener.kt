// Stand-in for the server: marks a class that handles events.
package org.bukkit.event

interface Listener
