/*
 * Adds logging, scheduling and coroutine helpers to plugins. Scheduling helpers wrap the action in
 * Task or CountTask, turn millisecond arguments into 50 ms ticks, start it on the sync or async
 * path and return it. Duration overloads forward whole milliseconds to the Long versions.
 * Coroutine helpers launch jobs that loop while the plugin is enabled or a fixed number of times.
 */
package selratra.extensions

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin
import selratra.CountTask
import selratra.Task

/**
 * Extensões de plugin
 */

fun Plugin.log(message: Any) = Bukkit.getConsoleSender().sendMessage("§7[§e${name}§7] §f$message")

/**
 * Uses the same plugin-name prefix as log, with a red ERROR tag before the message.
 */
fun Plugin.logError(message: Any) =
    Bukkit.getConsoleSender().sendMessage("§7[§e${name}§7] §cERROR §7- §f$message")

fun Plugin.logWarning(message: Any) =
    Bukkit.getConsoleSender().sendMessage("§7[§e${name}§7] §eWARNING §7- §f$message")

/**
 * Runs the action once with no delay, asynchronously only when async is true.
 */
fun Plugin.schedule(async: Boolean = false, action: (Task) -> Unit): Task {
    val task = Task(action)
    if (async) task.runTaskAsynchronously(this) else task.runTask(this)
    return task
}

fun Plugin.scheduleLater(delay: Long, async: Boolean = false, action: (Task) -> Unit): Task {
    val task = Task(action)
    // Integer division truncates the millisecond delay to ticks, so 120 ms gives 2 ticks and
    // anything under 50 ms gives 0.
    if (async) task.runTaskLaterAsynchronously(this, delay / 50) else task.runTaskLater(this, delay / 50)
    return task
}

/**
 * Any part of the delay below one millisecond is dropped before the tick conversion.
 */
fun Plugin.scheduleLater(delay: Duration, async: Boolean = false, action: (Task) -> Unit) =
    scheduleLater(delay.inWholeMilliseconds, async, action)

/**
 * Cria uma task timer que é executada periodicamente a cada [period] milissegundos
 * e é iniciada após [delay] milissegundos
 */

fun Plugin.scheduleTimer(period: Long, delay: Long = 0, async: Boolean = false, action: (Task) -> Unit): Task {
    // Both values are truncated to whole ticks, so a 75 ms period becomes 1 tick (50 ms).
    val task = Task(action)
    if (async) task.runTaskTimerAsynchronously(
        this, (delay / 50),  // convert to ticks (1 tick = 50 ms)
        (period / 50)  // convert to ticks (1 tick = 50 ms)
    ) else task.runTaskTimer(
        this, (delay / 50),  // convert to ticks (1 tick = 50 ms)
        (period / 50)   // convert to ticks (1 tick = 50 ms)
    )
    return task
}

fun Plugin.scheduleTimer(period: Duration, delay: Duration = 0.milliseconds, async: Boolean = false, action: (Task) -> Unit) =
    scheduleTimer(period.inWholeMilliseconds, delay.inWholeMilliseconds, async, action)

fun Plugin.scheduleTimer(period: Long, count: Int, delay: Long = 0, async: Boolean = false, action: (CountTask) -> Unit): CountTask {
    // This works like the timer above, but the action is wrapped in a CountTask built with count.
    val task = CountTask(count, action)
    if (async) task.runTaskTimerAsynchronously(
        this, (delay / 50),  // convert to ticks (1 tick = 50 ms)
        (period / 50)  // convert to ticks (1 tick = 50 ms)
    ) else task.runTaskTimer(
        this, (delay / 50),  // convert to ticks (1 tick = 50 ms)
        (period / 50)   // convert to ticks (1 tick = 50 ms)
    )
    return task
}

fun Plugin.scheduleTimer(period: Duration, count: Int, delay: Duration = 0.milliseconds, async: Boolean = false, action: (CountTask) -> Unit) =
    scheduleTimer(period.inWholeMilliseconds, count, delay.inWholeMilliseconds, async, action)

fun selratra.Plugin.launchWhileEnabled(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job = launch(context, start) {
    // isEnabled is checked only before each run, so a block that is running when the plugin is
    // disabled still completes.
    while (isEnabled) {
        block()
    }
}

fun selratra.Plugin.launch(
    repeat: Int,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.(Int) -> Unit,
): Job = launch(context, start) {
    // The block receives the zero-based iteration index, and a repeat of zero or less runs it no
    // times.
    repeat(repeat) {
        block(it)
    }
}
