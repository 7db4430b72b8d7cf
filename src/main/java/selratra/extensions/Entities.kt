/*
 * Extension members that let Bukkit entities reach the server handle behind CraftEntity to read
 * and write the bounding box, custom tag storage, velocity and NBT flags. Each flag getter builds
 * a fresh compound through EntityTag, while each setter goes through applyTag, which edits that
 * compound and then hands it to the handle's f.
 */
package selratra.extensions

import net.minecraft.server.NBTTagCompound
import org.bukkit.craftbukkit.entity.CraftEntity
import org.bukkit.entity.Ageable
import org.bukkit.entity.Entity
import org.bukkit.entity.Zombie
import org.bukkit.util.Vector
import selratra.BoundingBox
import selratra.nbt.EntityTag
import selratra.serializer.tag.TagGroup

/**
 * The cast throws ClassCastException for any Entity that is not a CraftEntity, and every member
 * below depends on it.
 */
inline val Entity.craftHandler
    get() = this as CraftEntity

inline val Entity.handler
    get() = craftHandler.handle

var Entity.boundingBox
    get() = BoundingBox(axis)
    set(value) {
        handler.boundingBox = value.toAxis()
    }

var Entity.axis
    get() = handler.boundingBox
    set(value) {
        handler.boundingBox = value
    }

inline fun Entity.applyStorage(block: TagGroup.() -> Unit) = apply {
    handler.run {
        customTag = customTag.apply(block)
    }
}

var Entity.storage
    get() = handler.customTag
    set(value) {
        handler.customTag = value
    }

/**
 * The block edits velo in place, and the result is then assigned as the velocity; by default velo
 * is the entity's current velocity.
 */
inline fun Entity.applyVelocity(velo: Vector = velocity, block: Vector.() -> Unit) {
    velo.block()
    velocity = velo
}

inline val Entity.tag: NBTTagCompound get() = EntityTag(this)

/**
 * Reads the entity's NBT, lets [transform] modify it and loads it back into the handler.
 */
inline fun Entity.applyTag(transform: NBTTagCompound.() -> Unit) {
    handler.run {
        val compound = this@applyTag.tag
        compound.apply(transform)
        f(compound)
    }
}

var Entity.isSilent
    get() = tag.getBoolean("Silent")
    set(value) = applyTag {
        setBoolean("Silent", value)
    }

var Entity.isPersistent
    get() = tag.getBoolean("PersistenceRequired")
    set(value) = applyTag {
        setBoolean("PersistenceRequired", value)
    }

var Entity.isInvulnerable
    get() = tag.getBoolean("Invulnerable")
    set(value) = applyTag {
        setBoolean("Invulnerable", value)
    }

/**
 * Inverted flag: NoAI true reads as hasAI false.
 */
var Entity.hasAI
    get() = !tag.getBoolean("NoAI")
    set(value) = applyTag {
        setBoolean("NoAI", !value)
    }

/**
 * Ageable is checked before Zombie; other entities read false and ignore writes.
 */
var Entity.isBaby
    get() = when (this) {
        is Ageable -> !isAdult
        is Zombie -> isBaby
        else -> false
    }
    set(value) = when (this) {
        is Ageable -> when (value) {
            true -> setBaby()
            false -> setAdult()
        }
        is Zombie -> setBaby(value)
        else -> {
        }
    }

/**
 * Because this negates isBaby, entities that are neither Ageable nor Zombie read as adult, yet
 * setting it does nothing for them.
 */
var Entity.isAdult
    get() = !isBaby
    set(value) {
        isBaby = !value
    }
