/*
 * Copies an entity's NBT into a fresh compound at construction, by having its handler save into
 * it.
 */
package selratra.nbt

import net.minecraft.server.NBTTagCompound
import org.bukkit.entity.Entity
import selratra.extensions.handler

/**
 * The entity's NBT as the server saves it.
 */
class EntityTag(entity: Entity) : NBTTagCompound()
{
	init
	{
		entity.handler.save(this)
	}
}
