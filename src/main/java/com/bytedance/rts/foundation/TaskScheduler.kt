/*
 * A run loop on the main thread. schedule queues a task and posts a drain at the front of the main
 * looper's queue. Each drain first runs every pending task and then goes through the timed tasks.
 * A timed task runs once its due time has passed, and any pending tasks it queued run straight
 * after it; repeating tasks are moved to the back with a new due time. While any timed task is
 * left, the drain posts itself again for the earliest due time.
 */
package com.bytedance.rts.foundation

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.LinkedList
import java.util.Queue

class TaskScheduler {
    private val timedTasks: Queue<ScheduledTask> = LinkedList()
    private val pendingTasks: Queue<ScheduledTask> = LinkedList()
    /**
     * Every drain runs on the main looper, so tasks execute on the main thread whichever thread
     * scheduled them.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(action: () -> Unit): ScheduledTask {
        val task = ScheduledTask(action, this)
        pendingTasks.add(task)
        // Each schedule call posts one drain ahead of other queued main-thread work; drains that
        // arrive after the queue is emptied find nothing to run.
        handler.postAtFrontOfQueue { task.sourceLooper.runDueTasks() }
        return task
    }

    // Runs all pending tasks, then the timed tasks that are due, and posts itself again for the earliest remaining one.
    private fun runDueTasks() {
        while (!pendingTasks.isEmpty()) {
            val task = pendingTasks.poll()
            task?.invokeAction()
        }
        var delay = Long.MAX_VALUE
        // Loops over a copy, so tasks can add to or remove from timedTasks during the loop.
        val _timedTasks = LinkedList(timedTasks)
        while (!_timedTasks.isEmpty()) {
            val task =
                _timedTasks.poll() ?: continue
            // Strict less-than means a task due exactly now waits for a later drain.
            if (task.runAt < SystemClock.uptimeMillis()) {
                // A repeat's next due time counts from when this run started, not when it
                // finished.
                val runAt = SystemClock.uptimeMillis()
                task.invokeAction()
                while (!pendingTasks.isEmpty()) {
                    val pendingTask = pendingTasks.poll()
                    pendingTask?.invokeAction()
                }
                // Does not reschedule a task whose action removed it.
                if (task.repeat && timedTasks.contains(task)) {
                    task.runAt = runAt + task.delay
                    if (delay > task.runAt) {
                        delay = task.runAt
                    }
                    timedTasks.remove(task)
                    timedTasks.add(task)
                } else {
                    timedTasks.remove(task)
                }
            } else {
                if (delay > task.runAt) {
                    delay = task.runAt
                }
            }
        }
        if (delay != Long.MAX_VALUE) {
            // delay holds an absolute uptime for postAtTime, not a duration.
            handler.postAtTime({ runDueTasks() }, delay)
        }
    }
}
