/*
 * Tests the location helpers: the colon-separated string form and its parser, compass moves for
 * locations and blocks, block material setters and path generators. Block comparisons use
 * assertSame because the stub world keeps one Block per coordinate.
 */
package selratra.extensions

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.material.MaterialData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import selratra.world

class LocationsTest {
    @Test
    fun stringifyAndReadBack() {
        val location = Location(world, 10.75, 64.2, -2.5, 90f, 45f)
        // The short form uses floored block coordinates: -2.5 becomes -3 and 64.2 becomes 64.
        assertEquals("world:10:64:-3", location.stringify())
        // The full form keeps fractions and adds yaw and pitch, printing whole numbers without a
        // trailing .0.
        assertEquals("world:10.75:64.2:-2.5:90:45", location.stringify(true))
        assertEquals(location, location.stringify(true).location())
        // Reading the short form back gives whole coordinates with yaw and pitch of 0.
        assertEquals(Location(world, 10.0, 64.0, -3.0), location.stringify().location())
    }

    @Test
    fun movesForLocationsAndBlocks() {
        val location = Location(world, 0.5, 10.0, 0.5)
        assertEquals(Location(world, 0.5, 12.0, 0.5), location.up(2))
        assertEquals(Location(world, 0.5, 9.0, 0.5), location.down())
        // North is negative z, so north(3) moves z from 0.5 to -2.5.
        assertEquals(Location(world, 0.5, 10.0, -2.5), location.north(3))
        // Diagonals move one on each axis, so southeast adds 1 to both x and z.
        assertEquals(Location(world, 1.5, 10.0, 1.5), location.southeast())
        assertEquals(Location(world, -0.5, 10.0, -0.5), location.northwest())
        val block = world.getBlockAt(0, 10, 0)
        assertSame(world.getBlockAt(1, 10, 0), block.east())
        // southwest(2) moves -2 on x and +2 on z.
        assertSame(world.getBlockAt(-2, 10, 2), block.southwest(2))
        // A negative count reverses the direction.
        assertSame(block.up(2), block.down(-2))
    }

    @Test
    fun blockDataHelpers() {
        val block = world.getBlockAt(5, 5, 5).materialData(Material.WOOL, 3)
        assertEquals(MaterialData(Material.WOOL, 3), block.getMaterialData())
        // 300 overflows a byte to 44, that is 300 - 256.
        assertEquals(44.toByte(), block.data(300).data)
        assertEquals(Material.STONE, block.type(Material.STONE).type)
    }

    @Test
    fun pathGenerators() {
        val centre = Location(world, 0.0, 0.0, 0.0)
        // Four points at radius 2 start on +x and turn a quarter toward +z each step.
        val circle = centre.generateCirclePath(2.0, 4).map { listOf(it.x, it.y, it.z) }
        listOf(listOf(2.0, 0.0, 0.0), listOf(0.0, 0.0, 2.0), listOf(-2.0, 0.0, 0.0), listOf(0.0, 0.0, -2.0))
            .zip(circle).forEach { (expected, actual) -> expected.zip(actual).forEach { assertEquals(it.first, it.second, 1e-9) } }

        val sphere = centre.generateSpherePath(5.0, 20)
        sphere.forEach { assertEquals(5.0, it.toVector().run { Math.sqrt(x * x + y * y + z * z) }, 1e-9) }
        // The first and last points differ in height by the diameter, 10, so the sphere runs from
        // top to bottom.
        assertEquals(10.0, sphere.first().y - sphere.last().y, 1e-9)

        val line = centre.generateLinePath(Location(world, 8.0, 0.0, 0.0), 5)
        // Five points from 0 to 8 include both ends, so the step is 8 / 4 = 2.
        assertEquals(listOf(0.0, 2.0, 4.0, 6.0, 8.0), line.map { it.x })

        val quad = centre.generateQuadPath(4.0, 2.0, 2, 1)
        // A 4 by 2 quad centred on the origin, with 2 by 1 points, starts at corner (-2, -1) and
        // steps 4 / 2 = 2 on x.
        assertEquals(listOf(-2.0 to -1.0, 0.0 to -1.0), quad.map { it.x to it.z })

        val cube = centre.generateCubePath(4.0, 2.0, 4.0, 2, 1, 2)
        assertEquals(listOf(0.0, 0.0, 2.0, 2.0), cube.map { it.y })
        // The generators must not move the centre itself, since Location.add changes a location in
        // place.
        assertEquals(Location(world, 0.0, 0.0, 0.0), centre)
    }
}
