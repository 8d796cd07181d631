/*
 * Removes the monitoring pipeline's own frames and hook frames from a throwable's stack trace. It
 * either formats the result as a string or rewrites the throwable in place. Both paths use the
 * package prefixes in isPipelineFrame and also drop frames whose class name is empty.
 */
package com.bytedance.timon_monitor_impl.stacktrace

import android.util.Log

object StackTraceSanitizer {
    
    fun filterStackTrace(throwable: Throwable, description: String): String {
        val stackTraceFiltered = mutableListOf<StackTraceElement>()

        var list = throwable.stackTrace
        for (line in list) {
            val className = line.className
            if (className.isNullOrEmpty()) {
                continue
            }
            if (isPipelineFrame(className)) {
                // frames of the monitoring pipeline itself are left out
            } else {
                stackTraceFiltered.add(line)
            }
        }

        // The text is "ClassName: description" followed by one "at frame" line per kept frame. For
        // frames [app.Main.run, com.bytedance.helios.statichook.Hook.call], only the app.Main.run
        // line remains.
        val sb = StringBuilder()
        sb.append(throwable.javaClass.name)
        sb.append(": ")
        sb.append(description)
        sb.append("\n")
        stackTraceFiltered.forEach {
            sb.append("at " + it.toString())
            sb.append("\n")
        }
        return sb.toString()
    }

    private fun isPipelineFrame(className: String) =
        className.startsWith("com.bytedance.timonbase.pipeline.TimonPipeline")
                || className.startsWith("com.bytedance.timon_monitor_impl.basicpipline")
                || className.startsWith("com.bytedance.timon_monitor_impl.TimonPipelineActionInvoker")
                || className.startsWith("com.bytedance.timon_monitor_impl.TimonActionInvoker")
                || className.startsWith("com.bytedance.helios.sdk.ActionInvoker")
                || className.startsWith("com.bytedance.helios.statichook")

    /** The same throwable with the monitoring pipeline's own frames left out of its stack. */
    fun sanitize(throwable: Throwable): Throwable = throwable.apply {
        // This sets stackTrace on the given throwable itself, so the caller's object loses those
        // frames and the same instance is returned.
        stackTrace = stackTrace.filterNot { it.className.isNullOrEmpty() || isPipelineFrame(it.className) }.toTypedArray()
    }

    fun removeSelfStack(throwable: Throwable): String {
        Log.d("StackTraceUtils","removeSelfStack: ")
        // A null message becomes an empty description, so the header line ends in ": ".
        return filterStackTrace(throwable, throwable.message ?: "")
    }
}
