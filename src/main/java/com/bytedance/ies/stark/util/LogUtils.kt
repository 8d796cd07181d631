/*
 * Turns calls to i and e into one message and sends it to logcat, to a daily file, or to both. log
 * joins the arguments and can put caller stack frames and a border around them. It then checks
 * each destination's switch and level filter separately. File writes run on Task's IO pool and
 * read the shared Config only when they run, so a change made in between applies to messages
 * already queued.
 */
package com.bytedance.ies.stark.util

import android.util.Log
import java.io.File

/**
 * Log of the debug tool: to logcat under the global tag and, when switched on, appended to a file
 * "<prefix>-<date>.txt" in the configured folder (the app's cache folder when none is given).
 * Both filters are the lowest android.util.Log level (2 verbose .. 7 assert) that is written.
 */
object LogUtils {

    /**
     * Settings shared by every log call; each setter returns this so calls chain, e.g.
     * getConfig().setConsoleFilter(Log.ERROR).setLog2FileSwitch(true).
     */
    class Config internal constructor() {
        internal var logSwitch = true
        internal var consoleSwitch = true
        internal var globalTag = "LogUtils"
        internal var logHeadSwitch = true
        internal var log2FileSwitch = false
        internal var dir = ""
        internal var filePrefix = "util"
        internal var borderSwitch = false
        internal var singleTagSwitch = true
        internal var consoleFilter = Log.VERBOSE
        internal var fileFilter = Log.VERBOSE
        internal var stackDeep = 1
        internal var stackOffset = 0

        fun setLogSwitch(on: Boolean) = apply { logSwitch = on }
        fun setConsoleSwitch(on: Boolean) = apply { consoleSwitch = on }
        fun setGlobalTag(tag: String) = apply { globalTag = tag }
        fun setLogHeadSwitch(on: Boolean) = apply { logHeadSwitch = on }
        fun setLog2FileSwitch(on: Boolean) = apply { log2FileSwitch = on }
        fun setDir(dir: String) = apply { this.dir = dir }
        fun setFilePrefix(prefix: String) = apply { filePrefix = prefix }
        fun setBorderSwitch(on: Boolean) = apply { borderSwitch = on }
        fun setSingleTagSwitch(on: Boolean) = apply { singleTagSwitch = on }
        fun setConsoleFilter(level: Int) = apply { consoleFilter = level }
        fun setFileFilter(level: Int) = apply { fileFilter = level }
        fun setStackDeep(deep: Int) = apply { stackDeep = deep }
        fun setStackOffset(offset: Int) = apply { stackOffset = offset }
    }

    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    @JvmStatic
    fun i(vararg contents: Any?) = log(Log.INFO, contents)

    @JvmStatic
    fun e(vararg contents: Any?) = log(Log.ERROR, contents)

    private fun log(level: Int, contents: Array<out Any?>) {
        if (!config.logSwitch) return
        // A null argument prints as "null", so i("a", null, 3) gives "a null 3".
        var msg = contents.joinToString(" ") { it.toString() }
        if (config.logHeadSwitch) {
            val stack = Throwable().stackTrace
            // Frames are taken from index 2 on, shifted by stackOffset. A stackDeep below 1 still
            // prints one frame, and when the offset runs past the end of the stack no head is
            // added.
            val index = 2 + config.stackOffset
            if (index < stack.size) {
                msg = stack.drop(index).take(config.stackDeep.coerceAtLeast(1))
                    .joinToString("\n") { "${it.className}.${it.methodName}(${it.fileName}:${it.lineNumber})" } + "\n" + msg
            }
        }
        if (config.borderSwitch) {
            msg = "┌────\n$msg\n└────"
        }
        // Each destination compares against its own filter, e.g. a consoleFilter of Log.WARN (5)
        // drops i (4) but passes e (6).
        if (config.consoleSwitch && level >= config.consoleFilter) {
            Log.println(level, config.globalTag, msg)
        }
        if (config.log2FileSwitch && level >= config.fileFilter) {
            writeToFile(level, msg)
        }
    }

    private fun writeToFile(level: Int, msg: String) {
        Task.executeIO {
            try {
                val folder = if (config.dir.isEmpty()) File(Utils.getApp().cacheDir, "log") else File(config.dir)
                folder.mkdirs()
                // The date is taken per message, so when the day changes, later messages go to
                // that day's file.
                val date = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date())
                File(folder, "${config.filePrefix}-$date.txt").appendText("$level ${config.globalTag}: $msg\n")
            } catch (e: Exception) {
                Log.e(config.globalTag, "log to file failed", e)
            }
        }
    }
}
