// Stand-in for the server's CraftBukkit entities: each one wraps a server entity, its handle, whose box
// (0.6 wide, 1.8 tall) stands at the place it was spawned.
package org.bukkit.craftbukkit.entity

import net.minecraft.server.AxisAlignedBB
import org.bukkit.Effect
import org.bukkit.Location
import org.bukkit.entity.Ageable
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.entity.Zombie
import org.bukkit.util.Vector

open class CraftEntity(spawnedAt: Location) : Entity {
    private val place = spawnedAt.clone()

    /** A copy, so that moving the spawn location or the one handed out does not move the entity. */
    override val location get() = place.clone()
    val handle = net.minecraft.server.Entity(
        place.run { AxisAlignedBB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3) }
    )
    /**
     * The same Vector object is stored and returned; Bukkit hands out a copy.
     */
    override var velocity = Vector(0, 0, 0)
}

class CraftZombie(location: Location) : CraftEntity(location), Zombie {
    private var baby = false
    override val isBaby get() = baby
    override fun setBaby(value: Boolean) {
        baby = value
    }
}

class CraftAgeable(location: Location) : CraftEntity(location), Ageable {
    private var adult = true
    override val isAdult get() = adult
    override fun setBaby() {
        adult = false
    }
    override fun setAdult() {
        adult = true
    }
}

class CraftPlayer(location: Location) : CraftEntity(location), Player {
    /**
     * Only prints; Bukkit sends the effect to this player's client.
     */
    override fun playEffect(location: Location, effect: Effect, data: Int) =
        println("effect $effect at $location for one player")
}
