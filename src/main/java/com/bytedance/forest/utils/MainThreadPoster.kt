/*
 * Posts runnables to the main looper, placing high-priority tasks at the front of its message
 * queue.
 */
package com.bytedance.forest.utils

import android.os.Handler
import android.os.Looper
import com.bytedance.forest.utils.ThreadUtils.Priority
import java.util.concurrent.ConcurrentLinkedQueue

class MainThreadPoster {

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val taskQueue = ConcurrentLinkedQueue<Runnable>()

    fun post2(task: Runnable, priority: Priority): Boolean {
        return when (priority) {
            Priority.HIGH -> {
                // Tasks pass through a FIFO queue, so successive front posts still run in
                // submission order rather than reversed. Exceptions from a high-priority task are
                // swallowed, and the handler's post result is returned.
                taskQueue.add(task)
                mainHandler.postAtFrontOfQueue { runCatching { taskQueue.remove().run() } }
            }

            else -> {
                mainHandler.post(task)
            }
        }
    }
}
