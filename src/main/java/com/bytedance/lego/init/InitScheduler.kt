/*
 * Keeps the run state for one process behind a single lock: the task map, the done and started
 * sets, mainQueue and the current period. initTasks resets that state and starts whatever is
 * already ready. Every finished task or marker passes through complete, which starts the children
 * it unblocks. The period callbacks advance the period and drain mainQueue on the calling thread.
 * config must be set before onPeriodEnd meets an END marker, because it reads the time-out.
 */
package com.bytedance.lego.init

import android.os.SystemClock
import app.init.task.shouldRunInProcess
import com.bytedance.lego.init.config.ProcessMatchMode
import com.bytedance.lego.init.config.TaskConfig
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.model.TaskDescriptor
import com.bytedance.lego.init.monitor.InitMonitor
import java.util.concurrent.Executors

/**
 * Runs the start-up graph of InitTaskRegistry. Period markers "X_START"/"X_END" are done by
 * onPeriodStart/onPeriodEnd; a task becomes ready once all its dependencies present in this
 * process are done, and runs once its period has come (a task of period NONE as soon as it is
 * ready): background tasks on a pool, main-thread tasks on the caller of onPeriodStart/onPeriodEnd.
 * onPeriodEnd waits (up to the configured time-out) for every task the period's end depends on.
 */
object InitScheduler {

    lateinit var config: TaskConfig
        private set

    var processMatchMode: ProcessMatchMode = ProcessMatchMode.ENDWITH

    /**
     * Also the monitor that onPeriodEnd waits on and complete notifies.
     */
    private val lock = Object()
    private var tasks: Map<String, TaskDescriptor> = emptyMap()
    private val done = HashSet<String>()
    /**
     * A task enters started once it is dispatched, so it runs at most once until initTasks clears
     * the sets.
     */
    private val started = HashSet<String>()
    private val mainQueue = ArrayList<TaskDescriptor>()
    private var currentPeriod = InitPeriod.NONE
    private val executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "lego-init").apply { isDaemon = true } }

    fun config(taskConfig: TaskConfig) {
        config = taskConfig
    }

    /**
     * Takes the descriptors of the task registry (com.bytedance.lego.init.InitTaskRegistry, found
     * by name like a generated registry; without it no task runs).
     */
    fun initTasks() {
        @Suppress("UNCHECKED_CAST")
        val descriptors = try {
            Class.forName("com.bytedance.lego.init.InitTaskRegistry").getMethod("getTaskDescriptors")
                .invoke(null) as Map<String, TaskDescriptor>
        } catch (e: ClassNotFoundException) {
            emptyMap()
        }
        initTasks(descriptors)
    }

    /** Takes the descriptors that run in this process and resets the run state. */
    fun initTasks(descriptors: Map<String, TaskDescriptor>) {
        synchronized(lock) {
            tasks = descriptors.values
                .filter { shouldRunInProcess(it) }
                .associateBy { it.taskId }
            done.clear()
            started.clear()
            mainQueue.clear()
            currentPeriod = InitPeriod.NONE
            // Background tasks of period NONE go to the pool at once; main-thread ones wait in
            // mainQueue until a period callback drains it.
            dispatch(tasks.values.filter { !it.isMarker() && isReady(it) })
        }
    }

    fun onPeriodStart(period: InitPeriod) {
        // Set before the START marker completes, so the tasks it releases already count as due.
        synchronized(lock) { currentPeriod = period }
        complete(period.name + "_START")
        runMainTasks()
    }

    fun onPeriodEnd(period: InitPeriod) {
        val end = tasks[period.name + "_END"]
        if (end != null) {
            // Two deadlines on separate clocks, and left takes the nearer one. Example: timeOut
            // 10000 gives 10 s on each clock, and the wait ends when either runs out.
            val deadline = SystemClock.uptimeMillis() + config.timeOut
            val realDeadline = System.nanoTime() / 1_000_000 + config.timeOut
            while (true) {
                runMainTasks()
                val finished = synchronized(lock) {
                    val left = minOf(deadline - SystemClock.uptimeMillis(), realDeadline - System.nanoTime() / 1_000_000)
                    // On time-out the END marker still completes, whether or not its dependencies
                    // are done.
                    if ((mainQueue.none { isDue(it) } && isReady(end)) || left <= 0) {
                        true
                    } else {
                        // wait releases the lock, so pool tasks can complete in the meantime; it
                        // wakes after 50 ms at the latest, or sooner at the deadline.
                        lock.wait(minOf(left, 50L))
                        false
                    }
                }
                if (finished) break
            }
        }
        complete(period.name + "_END")
        runMainTasks()
    }

    private fun isReady(descriptor: TaskDescriptor) =
        descriptor.dependencies.all { it in done || it !in tasks }

    private fun isDue(descriptor: TaskDescriptor) =
        descriptor.period == InitPeriod.NONE || descriptor.period.ordinal <= currentPeriod.ordinal

    /** Marks a task or marker done and hands on the children it was the last dependency of. */
    private fun complete(taskId: String) {
        synchronized(lock) {
            // Unknown ids, such as markers the registry lacks, and repeated completions return
            // without effect.
            if (taskId !in tasks || !done.add(taskId)) return
            dispatch(tasks[taskId]!!.children.mapNotNull { tasks[it] }
                .filter { !it.isMarker() && it.taskId !in started && isReady(it) })
            lock.notifyAll()
        }
    }

    /**
     * Starts ready tasks, highest priority first: background ones whose period has come go to the
     * pool, the rest wait in mainQueue. Called with the lock held.
     */
    private fun dispatch(ready: List<TaskDescriptor>) {
        // sortedByDescending is stable, so tasks of equal priority keep their input order.
        for (task in ready.sortedByDescending { it.priority }) {
            started.add(task.taskId)
            // A background task whose period has not come also waits here; runMainTasks sends it
            // to the pool once it is due.
            if (task.mainThread || !isDue(task)) mainQueue.add(task) else executor.execute { run(task) }
        }
    }

    /**
     * Runs, highest priority first, the main-thread tasks that are ready and whose period has come,
     * and hands the background ones whose period has come to the pool.
     */
    private fun runMainTasks() {
        while (true) {
            val next = synchronized(lock) {
                // The task is removed under the lock and run outside it, so completions from pool
                // threads are not blocked while it runs.
                mainQueue.filter { isDue(it) }.maxByOrNull { it.priority }?.also { mainQueue.remove(it) }
            } ?: return
            if (next.mainThread) run(next) else executor.execute { run(next) }
        }
    }

    private fun run(descriptor: TaskDescriptor) {
        val start = SystemClock.uptimeMillis()
        var error: Throwable? = null
        try {
            descriptor.task!!.run()
        } catch (t: Throwable) {
            error = t
        }
        InitMonitor.onTaskEnd(descriptor.taskId, SystemClock.uptimeMillis() - start, error)
        complete(descriptor.taskId)
    }
}
