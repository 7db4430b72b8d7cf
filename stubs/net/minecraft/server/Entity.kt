// Stand-in for the server's own entity classes: an entity keeps its box, its custom tag group and its
// NBT flags; f(compound) loads those flags from a compound and save(compound) writes them into one.
package net.minecraft.server

import selratra.serializer.tag.TagGroup

class Entity(var boundingBox: AxisAlignedBB) {
    var customTag = TagGroup()
    private val nbt = NBTTagCompound()

    fun f(compound: NBTTagCompound) = compound.copyTo(nbt)
    fun save(compound: NBTTagCompound) = nbt.copyTo(compound)
}

data class AxisAlignedBB(
    val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double
)

open class NBTTagCompound {
    /**
     * Holds only booleans, unlike the server's compound, which stores every NBT type.
     */
    private val values = HashMap<String, Boolean>()

    fun getBoolean(key: String) = values[key] ?: false
    fun setBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    /** Makes [target] hold exactly this compound's values. */
    fun copyTo(target: NBTTagCompound) {
        target.values.clear()
        target.values.putAll(values)
    }
}
