/*
 * Extension helpers on Bukkit locations and blocks: per-location tag storage, text round-tripping,
 * point generators for shapes, particle and sound playback, and relative offsets. Both storage
 * properties fetch a TagGroup through getOrPut on their backing store and create an empty one on
 * first access, and a block's storage is keyed by its location. stringify writes colon-separated
 * text that String.location parses back. The shape generators return new lists of cloned or
 * freshly built locations and leave the receiver unchanged.
 */
package selratra.extensions

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Sound
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.util.Vector
import selratra.LocationLocalStorage
import selratra.LocationSessionStorage
import selratra.Particle
import selratra.extensions.numbers.decimals
import selratra.serializer.tag.TagGroup
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

public val Location.localStorage: TagGroup
    get() = LocationLocalStorage.getOrPut(this) { TagGroup() }

public val Block.localStorage: TagGroup
    get() = location.localStorage

public val Location.sessionStorage: TagGroup
    get() = LocationSessionStorage.getOrPut(this) { TagGroup() }

public val Block.sessionStorage: TagGroup
    get() = location.sessionStorage

public inline fun <reified T: Entity> Location.spawn(): T =
    world.spawn(this, T::class.java)

@Deprecated(message = "Changed function name", replaceWith = ReplaceWith("stringify"))
public fun Location.toText(fully: Boolean = false): String = buildString {
    append(world.name).append(':')
    if (fully) {
        append(x.decimals(2)).append(':')
        append(y.decimals(2)).append(':')
        append(z.decimals(2)).append(':')
        append(yaw.toInt()).append(':')
        append(pitch.toInt())
    } else {
        append(blockX).append(':')
        append(blockY).append(':')
        append(blockZ)
    }
}

public fun Location.stringify(fully: Boolean = false): String = toText(fully)

/**
 * Reads back what stringify writes, in block or full form, looking the world up by name.
 */
public fun String.location(): Location = split(':').let {
    // Block-form text has only four parts, so yaw and pitch fall back to 0. Bukkit.getWorld
    // returns null for an unknown world name.
    Location(
        Bukkit.getWorld(it[0]), it[1].toDouble(), it[2].toDouble(), it[3].toDouble(),
        it.getOrNull(4)?.toFloat() ?: 0f, it.getOrNull(5)?.toFloat() ?: 0f
    )
}

public fun Location.getNearbyEntities(x: Double, y: Double, z: Double): List<Entity> =
    world.getNearbyEntities(this, x, y, z).toList()

/**
 * Points are spaced evenly in the XZ plane at the receiver's height. For example, amount 4 gives
 * angles 0, π/2, π and 3π/2, which lie at +x, +z, −x and −z. Yaw and pitch are not carried over,
 * and amount 0 gives an empty list.
 */
public fun Location.generateCirclePath(radius: Double, amount: Int): List<Location> = mutableListOf<Location>().also {
    val increment = 2 * PI / amount
    for (i in 0 until amount) {
        val angle = i * increment
        val x = this.x + radius * cos(angle)
        val z = this.z + radius * sin(angle)
        it += Location(world, x, y, z)
    }
}

public fun Location.generateSpherePath(radius: Double, points: Int): List<Location> = mutableListOf<Location>().also {
    // golden angle in radians
    val phi = PI * (3.0 - sqrt(5.0))
    for (i in 0 until points) {
        // y runs from 1 at the first point to −1 at the last. For example, with points 3, y is 1,
        // 0 and −1 and r is 0, radius and 0, so both poles and one equator point are produced.
        val y = 1.0 - (i / (points - 1.0)) * 2.0
        val theta = phi * i
        val r = radius * sqrt(1.0 - y * y)
        val x = r * cos(theta)
        val z = r * sin(theta)
        it += clone().add(x, y * radius, z)
    }
}

public fun Location.generateLinePath(end: Location, points: Int): List<Location> = mutableListOf<Location>().also {
    // The step is the whole span divided by points−1, so both ends are included. For example,
    // going from x 0 to x 10 with 3 points gives 0, 5 and 10.
    val increment = end.toVector().subtract(toVector()).divide(Vector(points - 1, points - 1, points - 1))
    for (i in 0 until points) {
        it += clone().add(increment.clone().multiply(i))
    }
}

public fun Location.generateQuadPath(
    width: Double,
    length: Double,
    pointsWidth: Int = 1,
    pointsLength: Int = 1
): List<Location> = mutableListOf<Location>().also {
    // The grid starts at the corner half a width and half a length back from the receiver. Each
    // step is size divided by count, so the far edges are not reached. For example, width 4 with
    // pointsWidth 2 gives x offsets of −2 and 0.
    val offset = clone().subtract(width / 2, 0.0, length / 2)
    val widthIncrement = width / pointsWidth
    val lengthIncrement = length / pointsLength
    for (x in 0 until pointsWidth) {
        for (z in 0 until pointsLength) {
            it += offset.clone().add(x * widthIncrement, 0.0, z * lengthIncrement)
        }
    }
}

public fun Location.generateCubePath(
    width: Double,
    length: Double,
    heigth: Double,
    pointsWidth: Int = 1,
    pointsLength: Int = 1,
    pointsHeigth: Int = 1
): List<Location> = mutableListOf<Location>().also {
    val heightIncrement = heigth / pointsHeigth
    // The receiver is cloned so that stepping upward each layer does not move the caller's
    // location. Layers start at the receiver's y and rise by heigth/pointsHeigth each time.
    val layer = clone()
    for (i in 0 until pointsHeigth) {
        it.addAll(layer.generateQuadPath(width, length, pointsWidth, pointsLength))
        layer.add(0.0, heightIncrement, 0.0)
    }
}

public inline fun Location.playParticle(player: Player, particle: Particle, amount: Int = 1) {
    particle.play(player, this, amount)
}

public inline fun Location.playParticle(particle: Particle, amount: Int = 1) {
    particle.play(this, amount)
}

public inline fun Location.playSound(sound: Sound, volume: Float = 1f, pitch: Float = 1f) {
    world.playSound(this, sound, volume, pitch)
}

/**
 * Builds a new Location from the world and coordinates only, so yaw and pitch reset to 0.
 */
public fun Location.getRelative(x: Int, y: Int, z: Int): Location = Location(world, this.x + x, this.y + y, this.z + z)

/**
 * The face's unit offsets are scaled by distance. For example, northeast(2) uses modX 1 and modZ
 * −1 and gives x+2 and z−2.
 */
public fun Location.getRelative(face: BlockFace, distance: Int = 1): Location = getRelative(
    face.modX * distance,
    face.modY * distance,
    face.modZ * distance
)

public fun Location.up(distance: Int = 1): Location = getRelative(0, distance, 0)

public fun Location.down(distance: Int = 1): Location = getRelative(0, -distance, 0)

public fun Location.south(distance: Int = 1): Location = getRelative(BlockFace.SOUTH, distance)

public fun Location.north(distance: Int = 1): Location = getRelative(BlockFace.NORTH, distance)

public fun Location.east(distance: Int = 1): Location = getRelative(BlockFace.EAST, distance)

public fun Location.west(distance: Int = 1): Location = getRelative(BlockFace.WEST, distance)

public fun Location.southwest(distance: Int = 1): Location = getRelative(BlockFace.SOUTH_WEST, distance)

public fun Location.northwest(distance: Int = 1): Location = getRelative(BlockFace.NORTH_WEST, distance)

public fun Location.southeast(distance: Int = 1): Location = getRelative(BlockFace.SOUTH_EAST, distance)

public fun Location.northeast(distance: Int = 1): Location = getRelative(BlockFace.NORTH_EAST, distance)
