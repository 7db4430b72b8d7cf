// Stand-in for the server's scheduler: a task runs after its delay in ticks (1 tick = 50 ms) and, with a
// period, repeats until cancelled; plain calls run on one server thread, asynchronous ones on others.
// Its threads never keep the JVM alive.
package org.bukkit.scheduler

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.bukkit.plugin.Plugin

private fun pool(threads: Int, name: String): ScheduledExecutorService =
    Executors.newScheduledThreadPool(threads) { Thread(it, name).apply { isDaemon = true } }

private val serverThread = pool(1, "Server thread")
private val asyncThreads = pool(4, "Async task")

abstract class BukkitRunnable : Runnable {
    @Volatile private var cancelled = false
    @Volatile private var future: ScheduledFuture<*>? = null

    // Works before scheduling too; Bukkit's throws IllegalStateException if not yet scheduled.
    fun cancel() {
        cancelled = true
        future?.cancel(false)
    }

    /** A negative period runs the task once. */
    private fun start(async: Boolean, delay: Long, period: Long) {
        val pool = if (async) asyncThreads else serverThread
        val step = Runnable { if (!cancelled) run() }
        future = if (period < 0) pool.schedule(step, delay * 50, TimeUnit.MILLISECONDS)
        else pool.scheduleAtFixedRate(step, delay * 50, period.coerceAtLeast(1) * 50, TimeUnit.MILLISECONDS)
        if (cancelled) future?.cancel(false)
    }

    // Ignores the plugin, returns no task and allows scheduling again; Bukkit's throws
    // IllegalStateException when already scheduled.
    fun runTask(plugin: Plugin) = start(false, 0, -1)
    fun runTaskAsynchronously(plugin: Plugin) = start(true, 0, -1)
    fun runTaskLater(plugin: Plugin, delay: Long) = start(false, delay, -1)
    fun runTaskLaterAsynchronously(plugin: Plugin, delay: Long) = start(true, delay, -1)
    fun runTaskTimer(plugin: Plugin, delay: Long, period: Long) = start(false, delay, period)
    fun runTaskTimerAsynchronously(plugin: Plugin, delay: Long, period: Long) = start(true, delay, period)
}
