/*
 * Tests the entity and location extensions on the stub server: bounding boxes, custom tag storage,
 * NBT-backed flags, baby and adult handling, velocity, nearby lookup, and particle and sound
 * output. Entities are spawned into the shared world with the reified spawn helper. Most tests use
 * one spawn point, and the nearby test moves far away so that earlier spawns stay out of its box.
 */
package selratra.extensions

import org.bukkit.Effect
import org.bukkit.Location
import org.bukkit.Sound
import org.bukkit.craftbukkit.entity.CraftEntity
import org.bukkit.entity.Ageable
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.entity.Zombie
import net.minecraft.server.AxisAlignedBB
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import selratra.BoundingBox
import selratra.Particle
import selratra.printed
import selratra.serializer.tag.TagBoolean
import selratra.serializer.tag.getBoolean
import selratra.world

class EntitiesTest {
    private val here = Location(world, 100.0, 64.0, 100.0)

    @Test
    fun boundingBoxReadsAndWritesTheServerBox() {
        val entity = here.spawn<Entity>()
        // Expects a box 0.6 wide on x and z, centred on the spawn point, and 1.8 tall from the
        // feet.
        assertEquals(BoundingBox(99.7, 64.0, 99.7, 100.3, 65.8, 100.3), entity.boundingBox)
        entity.boundingBox = BoundingBox(0.0, 0.0, 0.0, 1.0, 2.0, 3.0)
        // Writing boundingBox must reach the server entity's AxisAlignedBB, read back here through
        // axis.
        assertEquals(AxisAlignedBB(0.0, 0.0, 0.0, 1.0, 2.0, 3.0), entity.axis)
    }

    @Test
    fun storageChangesTheCustomTag() {
        // applyStorage returns the entity, so it can end a spawn chain.
        val entity = here.spawn<Entity>().applyStorage { put("boss", TagBoolean.of(true)) }
        assertTrue(entity.storage.getBoolean("boss"))
    }

    @Test
    fun flagsKeepEachOtherAndNoAIIsInverted() {
        val entity = here.spawn<Entity>()
        assertTrue(entity.hasAI)
        // Several flags are set in turn to check that each write keeps the ones set before it.
        entity.isSilent = true
        entity.isPersistent = true
        entity.isInvulnerable = true
        entity.hasAI = false
        assertTrue(entity.isSilent && entity.isPersistent && entity.isInvulnerable)
        assertFalse(entity.hasAI)
        // hasAI false must be stored as NoAI true in the entity's tag.
        assertTrue(entity.tag.getBoolean("NoAI"))
    }

    /** Both kinds at once, to see which one isBaby asks. */
    class AgeableZombie(location: Location) : CraftEntity(location), Ageable, Zombie {
        override val isAdult = true
        override val isBaby = true
        /**
         * The setters do nothing, so both values stay fixed whatever the extension tries to set.
         */
        override fun setBaby() {}
        override fun setAdult() {}
        override fun setBaby(value: Boolean) {}
    }

    @Test
    fun babyAndAdultByKindOfEntity() {
        val ageable: Entity = here.spawn<Ageable>()
        val zombie: Entity = here.spawn<Zombie>()
        val other = here.spawn<Entity>()
        assertTrue(ageable.isAdult)
        listOf(ageable, zombie, other).forEach { it.isBaby = true }
        // Ageable and Zombie take the flag, while a plain entity ignores it and stays not a baby.
        assertEquals(listOf(true, true, false), listOf(ageable, zombie, other).map { it.isBaby })
        assertFalse((ageable as Ageable).isAdult)
        assertTrue((zombie as Zombie).isBaby)
        // Setting isAdult on a zombie must clear its baby flag.
        zombie.isAdult = true
        assertFalse(zombie.isBaby)
        // Expected false, which holds when the extension answers from Ageable's isAdult before
        // looking at Zombie's isBaby.
        assertFalse((AgeableZombie(here) as Entity).isBaby)
    }

    @Test
    fun applyVelocitySetsTheChangedVector() {
        val entity = here.spawn<Entity>()
        // The block edits the velocity vector, and the extension must set the changed vector back
        // on the entity.
        entity.applyVelocity { x = 2.0 }
        assertEquals(2.0, entity.velocity.x)
    }

    @Test
    fun nearbyEntitiesAreThoseInTheBox() {
        // Far from here, so entities spawned by other tests fall outside the 2-block box.
        val place = Location(world, -500.0, 10.0, -500.0)
        val near = place.clone().add(1.0, 1.0, 1.0).spawn<Zombie>()
        // 3 blocks off on x, beyond the half-width of 2, so it must be left out.
        place.clone().add(3.0, 0.0, 0.0).spawn<Zombie>()
        assertEquals(listOf(near), place.getNearbyEntities(2.0, 2.0, 2.0))
        // Location.add changes the location in place, which is why clone comes first.
        assertEquals(place.clone().add(1.0, 1.0, 1.0), near.location)
    }

    @Test
    fun particlesAndSoundsArePlayed() {
        val player = here.spawn<Player>()
        val lines = printed {
            here.playParticle(Particle(Effect.HEART), 2)
            here.playParticle(player, Particle(Effect.SMOKE))
            here.playSound(Sound.CLICK)
        }
        // Two HEART effects, one SMOKE sent to the player and one sound give four lines, in that
        // order.
        assertEquals(4, lines.size)
        assertEquals(2, lines.count { it.startsWith("effect HEART") })
        assertTrue(lines[2].startsWith("effect SMOKE") && lines[2].endsWith("for one player"))
        assertTrue(lines[3].startsWith("sound CLICK"))
    }
}
