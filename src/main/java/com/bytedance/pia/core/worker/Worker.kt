/*
 * Keeps process-wide switches and a callback list in the companion, so every Worker shares them.
 * The three flags are volatile, so a value set on one thread is seen by the next read on any
 * other. reportCall passes one call's name, params, result, view and start time to each added
 * callback, synchronously on the calling thread.
 */
package com.bytedance.pia.core.worker

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A PIA page worker; the callbacks registered here hear every call a worker reports.
 */
class Worker {
    companion object {
        /**
         * Copy-on-write: reportCall iterates a snapshot, so a callback added during a report hears
         * only later calls; a callback added twice hears each call twice.
         */
        private val callbacks = CopyOnWriteArrayList<WorkerCallback>()

        // Read when a worker is made: debugger attached, V8 instead of the default engine, paused at entry.
        @Volatile
        private var debugger = false
        @Volatile
        private var useV8Engine = false
        @Volatile
        private var stopAtEntry = false

        @JvmStatic
        fun setDebugger(enable: Boolean) {
            debugger = enable
        }

        @JvmStatic
        fun isDebugger(): Boolean = debugger

        @JvmStatic
        fun setUseV8Engine(enable: Boolean) {
            useV8Engine = enable
        }

        @JvmStatic
        fun isUseV8Engine(): Boolean = useV8Engine

        @JvmStatic
        fun setIsWorkerStopAtEntry(enable: Boolean) {
            stopAtEntry = enable
        }

        @JvmStatic
        fun isWorkerStopAtEntry(): Boolean = stopAtEntry

        @JvmStatic
        fun addCallback(callback: WorkerCallback) {
            callbacks.add(callback)
        }

        /**
         * A callback that throws stops the callbacks after it, and the exception reaches the
         * caller.
         */
        @JvmStatic
        fun reportCall(methodName: String?, params: Any?, result: Any?, view: View?, startTime: Long) {
            callbacks.forEach { it.reportWorkerCall(methodName, params, result, view, startTime) }
        }
    }
}
