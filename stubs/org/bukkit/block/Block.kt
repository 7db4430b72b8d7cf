// Stand-in for the server: a block that keeps its type and data, and the faces selratra moves by.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World

class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var type = Material.AIR
    var data: Byte = 0
    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())

    fun getRelative(x: Int, y: Int, z: Int) = world.getBlockAt(this.x + x, this.y + y, this.z + z)
    fun getRelative(face: BlockFace, distance: Int) =
        getRelative(face.modX * distance, face.modY * distance, face.modZ * distance)
}

/** North is -z and east is +x. */
enum class BlockFace(val modX: Int, val modY: Int, val modZ: Int) {
    /**
     * Only the eight flat faces; Bukkit's BlockFace also has UP, DOWN, SELF and others.
     */
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0),
    NORTH_EAST(1, 0, -1), NORTH_WEST(-1, 0, -1), SOUTH_EAST(1, 0, 1), SOUTH_WEST(-1, 0, 1)
}
