/*
 * Lazily starts one background HandlerThread and hands out a Handler on its looper, next to a
 * main-looper Handler built when the object loads.
 */
package com.ss.android.ugc.aweme.kiwi.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

internal object HandlerHolder {

    @Volatile
    private var workHandler: Handler? = null
    private var mainHandler = Handler(Looper.getMainLooper())

    fun getWorkHandler(): Handler {
        // Double-checked locking: the @Volatile field plus the second check inside synchronized
        // let concurrent first callers start just one thread.
        if (workHandler == null) {
            synchronized(this) {
                if (workHandler == null) {
                    val handlerThread = HandlerThread("QWorkThread")
                    handlerThread.start()
                    workHandler = Handler(handlerThread.looper)
                }
            }
        }
        return workHandler!!
    }

    fun getMainHandler(): Handler {
        return mainHandler
    }
}
