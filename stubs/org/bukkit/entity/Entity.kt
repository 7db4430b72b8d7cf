// Stand-in for the server: the entity types selratra calls. Entities.kt declares isSilent, isBaby and the
// like as extensions on Entity, so Entity has no members under those names.
package org.bukkit.entity

import org.bukkit.Effect
import org.bukkit.Location
import org.bukkit.util.Vector

interface Entity {
    val location: Location
    var velocity: Vector
}

interface Player : Entity {
    fun playEffect(location: Location, effect: Effect, data: Int)
}

interface Ageable : Entity {
    val isAdult: Boolean
    fun setBaby()
    fun setAdult()
}

interface Zombie : Entity {
    val isBaby: Boolean
    fun setBaby(value: Boolean)
}
