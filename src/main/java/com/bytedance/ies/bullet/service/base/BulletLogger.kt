/*
 * Writes every line to android.util.Log under one tag and folds the sub-module and tag into a
 * bracketed prefix. The debug, info, warn and error helpers only fix the level and tag.
 */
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
        // Empty parts are dropped before joining: subModule "A" with tag "B" gives "[A|B] msg",
        // tag "B" alone gives "[B] msg", and neither gives msg unchanged.
        val line = listOf(subModule, tag).filter { it.isNotEmpty() }.joinToString("|").let { if (it.isEmpty()) msg else "[$it] $msg" }
        when (logLevel) {
            LogLevel.D -> Log.d(TAG, line)
            LogLevel.V -> Log.v(TAG, line)
            LogLevel.I -> Log.i(TAG, line)
            LogLevel.W -> Log.w(TAG, line)
            LogLevel.E -> Log.e(TAG, line)
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = printLog(msg, LogLevel.D, tag = tag)

    @JvmStatic
    fun info(tag: String, msg: String) = printLog(msg, LogLevel.I, tag = tag)

    @JvmStatic
    fun warn(tag: String, msg: String) = printLog(msg, LogLevel.W, tag = tag)

    @JvmStatic
    fun error(tag: String, msg: String) = printLog(msg, LogLevel.E, tag = tag)
}
