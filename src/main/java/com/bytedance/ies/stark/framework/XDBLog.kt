/*
 * Routes dev-tool log calls to registered listeners and to the Android system log. Each level
 * helper passes a fixed level constant to print, and the tag-only forms use the type "devtool".
 * print hands the call to every registered listener only while HybridDevTool.isHDTValid() holds,
 * then may write it to the system log after mapping the level through parseHDTLogLevel. Adding and
 * removing listeners are checked against the same condition, so a registration made while it is
 * false is dropped rather than deferred.
 */
package com.bytedance.ies.stark.framework

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object XDBLog {
    /**
     * Copy-on-write list, so print iterates a snapshot while listeners are added or removed from
     * other threads.
     */
    private val listeners = CopyOnWriteArrayList<XdbLogListener>()

    const val DEBUG = 1
    const val ERROR = 4
    const val FATAL = 5
    const val INFO = 2
    const val VERBOSE = 0
    const val WARN = 3

    interface XdbLogListener {
        fun print(type: String, level: Int, tag: String, msg: Any?, arg: Any?)
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, msg: Any?, arg: Any? = null) {
        print(VERBOSE, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun v(type: String, tag: String, msg: Any?, arg: Any? = null) {
        print(type, VERBOSE, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: Any?, arg: Any? = null) {
        print(DEBUG, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun d(type: String, tag: String, msg: Any?, arg: Any? = null) {
        print(type, DEBUG, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: Any?, arg: Any? = null) {
        print(INFO, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun i(type: String, tag: String, msg: Any?, arg: Any? = null) {
        print(type, INFO, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: Any?, arg: Any? = null) {
        print(WARN, tag, msg, arg)
    }

    @JvmStatic
    fun w(type: String, tag: String, msg: Any?, arg: Any? = null) {
        print(type, WARN, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: Any?, arg: Any? = null) {
        print(ERROR, tag, msg, arg)
    }

    @JvmStatic
    fun e(type: String, tag: String, msg: Any?, arg: Any? = null) {
        print(type, ERROR, tag, msg, arg)
    }

    @JvmStatic
    @JvmOverloads
    fun fatal(tag: String, msg: Any?, arg: Any? = null) {
        print(FATAL, tag, msg, arg)
    }

    @JvmStatic
    fun fatal(type: String, tag: String, msg: Any?, arg: Any? = null) {
        print(type, FATAL, tag, msg, arg)
    }

    @JvmStatic
    fun print(level: Int, tag: String, msg: Any?, arg: Any? = null) {
        // Every tag-only helper ends here, so its output reaches the system log at any level; for
        // example, v("T", "x") prints with Log.VERBOSE.
        print("devtool", level, tag, msg, arg)
    }

    @JvmStatic
    fun print(type: String, level: Int, tag: String, msg: Any?, arg: Any? = null) {
        if (HybridDevTool.isHDTValid()) {
            listeners.forEach {
                it.print(
                    type,
                    level,
                    tag,
                    msg,
                    arg
                )
            }
        }
        // Only error and fatal levels, or the devtool type, go to the system log.
        if (level == ERROR || level == FATAL || type == "devtool") {
            // A null msg is printed as the text "null". FATAL has no system priority of its own
            // and is written as Log.ERROR.
            Log.println(parseHDTLogLevel(level), tag, msg.toString())
        }
    }

    @JvmStatic
    fun addLogListener(listener: XdbLogListener) {
        if (HybridDevTool.isHDTValid()) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeLogListener(listener: XdbLogListener) {
        if (HybridDevTool.isHDTValid()) {
            listeners.remove(listener)
        }
    }

    @JvmStatic
    fun parseSystemLogLevel(level: Int): Int {
        return when (level) {
            Log.VERBOSE -> VERBOSE
            Log.DEBUG -> DEBUG
            Log.INFO -> INFO
            Log.WARN -> WARN
            Log.ERROR -> ERROR
            Log.ASSERT -> DEBUG
            else -> INFO
        }
    }

    @JvmStatic
    fun parseHDTLogLevel(level: Int): Int {
        return when {
            DEBUG == level -> Log.DEBUG
            VERBOSE == level -> Log.VERBOSE
            ERROR == level || FATAL == level -> Log.ERROR
            INFO == level -> Log.INFO
            WARN == level -> Log.WARN
            else -> Log.INFO
        }
    }
}
