/*
 * Turns a lambda into a scheduler task that receives itself, so the lambda can cancel it.
 */
package selratra

import org.bukkit.scheduler.BukkitRunnable

/**
 * Runs its action, handing it this task.
 */
class Task(private val action: (Task) -> Unit) : BukkitRunnable()
{
	override fun run() = action(this)
}
