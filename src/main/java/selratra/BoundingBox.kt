/*
 * Mirrors the server's AxisAlignedBB as a data class, converting one way through the secondary
 * constructor and back through toAxis.
 */
package selratra

import net.minecraft.server.AxisAlignedBB

data class BoundingBox(
		val minX: Double,
		val minY: Double,
		val minZ: Double,
		val maxX: Double,
		val maxY: Double,
		val maxZ: Double
)
{
	constructor(axis: AxisAlignedBB) : this(axis.minX, axis.minY, axis.minZ, axis.maxX, axis.maxY, axis.maxZ)

	fun toAxis() = AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ)
}
