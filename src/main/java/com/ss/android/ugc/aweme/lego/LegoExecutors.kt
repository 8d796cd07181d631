/*
 * Gives shared access to executor services and a dedicated handler thread. Each pool is created
 * lazily on first access: the default, serial and IO pools come from ThreadPoolHelper, while the
 * fixed-size work pool and serial request pool are built here. The handler thread starts when the
 * object initializes.
 */
package com.ss.android.ugc.aweme.lego

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import com.ss.android.ugc.aweme.lego.helper.LegoHelper
import com.ss.android.ugc.aweme.thread.ThreadPoolHelper
import com.ss.android.ugc.aweme.thread.ThreadPoolOptions
import com.ss.android.ugc.aweme.thread.ThreadPoolType

import java.util.concurrent.ExecutorService

import kotlin.LazyThreadSafetyMode

object LegoExecutors {
    /**
     * PUBLICATION mode lets concurrent first calls each run the initializer, but only the first
     * result is kept.
     */
    private val defaultExecutor: ExecutorService by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ThreadPoolHelper.getDefaultExecutor()
    }
    private val workExecutor: ExecutorService by lazy {
        // The pool size is processors minus one, clamped to 2..4; for example, 8 cores give 4 and
        // 2 cores give 2.
        ThreadPoolHelper.createExecutor(ThreadPoolOptions.newBuilder(ThreadPoolType.FIXED).name("LegoExecutor_executorWork").poolSize(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))).build())
    }
    private val serialExecutor: ExecutorService by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ThreadPoolHelper.getSerialExecutor()
    }
    private val requestExecutor: ExecutorService by lazy {
        ThreadPoolHelper.createExecutor(ThreadPoolOptions.newBuilder(ThreadPoolType.SERIAL).name("LegoExecutor_executorRequest").build())
    }
    private val ioExecutor: ExecutorService by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ThreadPoolHelper.getIOExecutor()
    }
    private val handlerThread = HandlerThread("LegoHandler")
    private val helper: LegoHelper by lazy {
        LegoHelper()
    }

    private var handler: Handler
    private var looper: Looper

    init {
        // The thread must be started before its looper is read, because HandlerThread returns a
        // null looper when it is not running.
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        looper = handlerThread.looper
        // Run the handler thread at the highest priority
        android.os.Process.setThreadPriority(handlerThread.threadId, -20)
    }

    /**
     * Called with no argument, this returns the default pool.
     */
    fun getExecutor(isSerial: Boolean = false): ExecutorService {
        return if (isSerial) {
            serialExecutor
        } else {
            defaultExecutor
        }
    }
}
