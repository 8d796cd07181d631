// Stands in for the privacy kit's foundation logger holder (absent here): the monitor's log lines
// go to logcat; debug lines only in debug mode.
package com.bytedance.timon.foundation

import android.util.Log
import com.bytedance.timon.foundation.interfaces.ILogger

object FoundationLoggerHolder {
    var logger: ILogger = object : ILogger {
        private var debug = false
        override fun v(tag: String, msg: String, t: Throwable?) { Log.v(tag, msg, t) }
        override fun d(tag: String, msg: String, t: Throwable?) { if (debug) Log.d(tag, msg, t) }
        override fun i(tag: String, msg: String, t: Throwable?) { Log.i(tag, msg, t) }
        override fun w(tag: String, msg: String, t: Throwable?) { Log.w(tag, msg, t) }
        override fun e(tag: String, msg: String, t: Throwable?) { Log.e(tag, msg, t) }
        override fun setDebugMode(isDebug: Boolean) { debug = isDebug }
    }
}
