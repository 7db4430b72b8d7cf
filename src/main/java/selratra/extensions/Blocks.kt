/*
 * Extension functions on Bukkit blocks that store a custom-block flag in the block's local
 * storage, copy type and data together as a MaterialData pair, and step to nearby blocks a given
 * distance along a vertical or compass direction. The chainable setters return the same block, so
 * several changes can be strung in one expression.
 */
package selratra.extensions

import org.bukkit.Material
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.material.MaterialData
import selratra.serializer.tag.TagBoolean
import selratra.serializer.tag.getBoolean

// The custom block flag lives in the block's local storage.
fun Block.isCustomBlock() = localStorage.getBoolean("IsCustomBlock")

/**
 * Writes under the same key that isCustomBlock reads, so renaming only one key would break the
 * round trip.
 */
fun Block.setCustomBlock(value: Boolean) {
    localStorage.put("IsCustomBlock", TagBoolean.of(value))
}

fun Block.getMaterialData() = MaterialData(type, data)

fun Block.setMaterialData(value: MaterialData) {
    type = value.itemType
    data = value.data
}

fun Block.materialData(data: MaterialData) = run { setMaterialData(data); this }
/**
 * The number is cut to its low eight bits, so 260 is stored as 4.
 */
fun Block.materialData(type: Material, data: Number) = run { setMaterialData(MaterialData(type, data.toByte())); this }
fun Block.data(data: Number) = run { this.data = data.toByte(); this }
fun Block.type(type: Material) = run { this.type = type; this }
/**
 * A negative distance reverses direction, so up(-2) reaches the same block as down(2).
 */
fun Block.up(distance: Int = 1) = getRelative(0, distance, 0)
fun Block.down(distance: Int = 1) = getRelative(0, -distance, 0)
fun Block.south(distance: Int = 1) = getRelative(BlockFace.SOUTH, distance)
fun Block.north(distance: Int = 1) = getRelative(BlockFace.NORTH, distance)
fun Block.east(distance: Int = 1) = getRelative(BlockFace.EAST, distance)
fun Block.west(distance: Int = 1) = getRelative(BlockFace.WEST, distance)
/**
 * Diagonal faces scale both horizontal offsets, so southwest(2) moves two blocks south and two
 * west.
 */
fun Block.southwest(distance: Int = 1) = getRelative(BlockFace.SOUTH_WEST, distance)
fun Block.northwest(distance: Int = 1) = getRelative(BlockFace.NORTH_WEST, distance)
fun Block.southeast(distance: Int = 1) = getRelative(BlockFace.SOUTH_EAST, distance)
fun Block.northeast(distance: Int = 1) = getRelative(BlockFace.NORTH_EAST, distance)
