package com.bytedance.ies.bullet.service.base

import android.util.Log
import com.bytedance.ies.bullet.service.base.api.LogLevel

/**
 * The container's log: each line goes to the platform log under "Bullet", tagged with the
 * sub-module that wrote it.
 */
object BulletLogger {
    private const val TAG = "Bullet"

    @JvmStatic
    @JvmOverloads
    fun printLog(msg: String, logLevel: LogLevel = LogLevel.I, subModule: String = "", tag: String = "") {
        val line = listOf(subModule, tag).filter { it.isNotEmpty() }.joinToString("|").let { if (it.isEmpty()) msg else "[$it] $msg" }
        when (logLevel) {
            LogLevel.D -> Log.d(TAG, line)
            LogLevel.V -> Log.v(TAG, line)
            LogLevel.I -> Log.i(TAG, line)
            LogLevel.W -> Log.w(TAG, line)
            LogLevel.E -> Log.e(TAG, line)
        }
    }
}
