// Stand-in for the server (no registry serves it): the few members of org.bukkit that selratra calls.
package org.bukkit

import kotlin.math.abs
import kotlin.math.floor
import org.bukkit.block.Block
import org.bukkit.craftbukkit.entity.CraftAgeable
import org.bukkit.craftbukkit.entity.CraftEntity
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.craftbukkit.entity.CraftZombie
import org.bukkit.entity.Ageable
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.entity.Zombie
import org.bukkit.util.Vector

object Bukkit {
    /** Worlds by name; a World adds itself when it is made. */
    val worlds = HashMap<String, World>()

    /** Throws NoSuchElementException for a world that was never made. */
    fun getWorld(name: String): World = worlds.getValue(name)

    fun getConsoleSender() = Console

    object Console {
        fun sendMessage(message: String) = println(message)
    }
}

class World(val name: String) {
    private val blocks = HashMap<List<Int>, Block>()
    private val entities = mutableListOf<Entity>()

    init {
        Bukkit.worlds[name] = this
    }

    fun getBlockAt(x: Int, y: Int, z: Int) = blocks.getOrPut(listOf(x, y, z)) { Block(this, x, y, z) }

    fun <T : Entity> spawn(location: Location, clazz: Class<T>): T {
        val entity = when (clazz) {
            Zombie::class.java -> CraftZombie(location)
            Ageable::class.java -> CraftAgeable(location)
            Player::class.java -> CraftPlayer(location)
            else -> CraftEntity(location)
        }
        entities += entity
        return clazz.cast(entity)
    }

    fun getNearbyEntities(location: Location, x: Double, y: Double, z: Double): List<Entity> = entities.filter {
        abs(it.location.x - location.x) <= x && abs(it.location.y - location.y) <= y && abs(it.location.z - location.z) <= z
    }

    /**
     * Prints a line instead of playing the sound to nearby players as Bukkit does.
     */
    fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) =
        println("sound $sound at $location, volume $volume, pitch $pitch")

    /**
     * Likewise prints instead of showing the effect, and ignores data.
     */
    fun playEffect(location: Location, effect: Effect, data: Int) = println("effect $effect at $location")

    override fun toString() = name
}

data class Location(
    var world: World, var x: Double, var y: Double, var z: Double, var yaw: Float = 0f, var pitch: Float = 0f
) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()

    fun clone() = copy()
    fun add(x: Double, y: Double, z: Double) = apply { this.x += x; this.y += y; this.z += z }
    fun add(vector: Vector) = add(vector.x, vector.y, vector.z)
    fun subtract(x: Double, y: Double, z: Double) = add(-x, -y, -z)
    fun toVector() = Vector(x, y, z)
}

/**
 * These enums have only the constants used here, unlike Bukkit's full ones.
 */
enum class Material { AIR, STONE, WOOL }

enum class Sound { CLICK, LEVEL_UP }

enum class Effect { SMOKE, HEART }
