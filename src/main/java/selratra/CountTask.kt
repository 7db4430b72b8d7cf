/*
 * Wraps an action as a scheduler task that stops itself after a set number of runs.
 */
package selratra

import org.bukkit.scheduler.BukkitRunnable

/**
 * Runs its action, handing it this task, and cancels itself after [count] runs.
 */
class CountTask(val count: Int, private val action: (CountTask) -> Unit) : BukkitRunnable()
{
	private var runs = 0

	override fun run()
	{
		action(this)
		// The check comes after the action, so a count of 0 or below still runs once.
		if (++runs >= count)
			cancel()
	}
}
