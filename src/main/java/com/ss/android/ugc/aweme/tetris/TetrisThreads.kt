/*
 * Process-wide holder for a main-looper Handler, two executors, three task lists and two enable
 * flags. Each lazy member is created on its first access.
 */
package com.ss.android.ugc.aweme.tetris

import android.os.Handler
import android.os.Looper
import com.ss.android.ugc.aweme.lego.LegoExecutors
import java.util.concurrent.ExecutorService

object TetrisThreads {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val ioExecutor: ExecutorService by lazy { LegoExecutors.getExecutor() }
    val lazyExecutor: ExecutorService by lazy { LegoExecutors.getExecutor(true) }

    /**
     * These are unsynchronized lists, so callers on different threads must coordinate access.
     */
    val delayedTasks by lazy { mutableListOf<Runnable>() }
    val pendingTasks by lazy { mutableListOf<Runnable>() }
    val idleTasks by lazy { mutableListOf<Runnable>() }

    var mainEnabled = true
    var asyncEnabled = true
}
