/*
 * Writes diagnose messages to the Android system log only, on the Bolts background executor under
 * the "bullet" tag. doLog maps the level to a helper inside a lambda, which asyncExecute wraps in
 * BackgroundTask. With isDebug false every helper does nothing, so the message is dropped even
 * though a background task is still scheduled for each call.
 */
package com.bytedance.ies.bullet.diagnose

import android.util.Log
import bolts.Task
import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.bullet.service.base.standard.diagnose.DiagnoseLogger
import java.util.concurrent.Callable

class PureDirectLogger(private val isDebug: Boolean = true) : DiagnoseLogger {

    override fun doLog(msg: String, logLevel: LogLevel) {
        asyncExecute {
            // D, E and W have their own helpers; any other level is written as info.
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
        // There is no else branch, so with isDebug false the message goes to no sink at all.
        if (isDebug) {
            Log.d(TAG, msg)
        }
    }

    private fun innerLogE(msg: String) {
        if (isDebug) {
            Log.e(TAG, msg)
        }
    }

    private fun innerLogW(msg: String) {
        if (isDebug) {
            Log.w(TAG, msg)
        }
    }

    private fun innerLogI(msg: String) {
        if (isDebug) {
            Log.i(TAG, msg)
        }
    }
}
