/*
 * Writes diagnose messages under the shared "bullet" tag, always off the calling thread on the
 * Bolts background executor. doLog puts a level switch in a lambda, and asyncExecute wraps it in
 * BackgroundTask and hands it to Task.call. The chosen helper writes to the Android system log
 * when isDebug is true, or to ALog otherwise. doLog returns before anything is written, so
 * messages may not appear in call order.
 */
package com.bytedance.ies.bullet.diagnose

import android.util.Log
import bolts.Task
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.standard.diagnose.DiagnoseLogger
import com.ss.android.agilelogger.ALog
import java.util.concurrent.Callable

class DefaultDiagnoseLogger(private val isDebug: Boolean = true) : DiagnoseLogger {
    override fun doLog(msg: String, logLevel: LogLevel) {
        asyncExecute {
            when (logLevel) {
                LogLevel.D -> {
                    innerLogD(msg)
                }
                LogLevel.E -> {
                    innerLogE(msg)
                }
                LogLevel.W -> {
                    innerLogW(msg)
                }
                else -> {
                    innerLogI(msg)
                }
            }
        }
    }

    private fun asyncExecute(function: () -> Unit) {
        // The returned Task is dropped, so an exception thrown while writing stays inside it and
        // never reaches doLog's caller.
        Task.call(BackgroundTask(function), Task.BACKGROUND_EXECUTOR)
    }

    private class BackgroundTask(private val function: () -> Unit) : Callable<Unit> {
        override fun call() {
            function()
        }
    }

    companion object {
        private const val TAG = "bullet"
    }

    private fun innerLogD(msg: String) {
        // isDebug picks the sink for each level in the same way: logcat when true, ALog when
        // false.
        if (isDebug) {
            Log.d(TAG, msg)
        } else {
            ALog.d(TAG, msg)
        }
    }

    private fun innerLogE(msg: String) {
        if (isDebug) {
            Log.e(TAG, msg)
        } else {
            ALog.e(TAG, msg)
        }
    }

    private fun innerLogW(msg: String) {
        if (isDebug) {
            Log.w(TAG, msg)
        } else {
            ALog.w(TAG, msg)
        }
    }

    private fun innerLogI(msg: String) {
        if (isDebug) {
            Log.i(TAG, msg)
        } else {
            ALog.i(TAG, msg)
        }
    }
}
