/*
 * Forwards PIA log calls to XDBLog under the fixed tag pia and keeps the caller's tag as a second
 * argument; the plugin installs it as a log sink at application start.
 */
package com.bytedance.pia.devtool.plugin

import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.pia.core.utils.PiaLogger

class PiaLogAdapter : PiaLogger.LogSink {
    private val logTag = "pia"

    override fun v(tag: String, msg: String, throwable: Throwable?) {
        // When a throwable is present, it is logged in place of msg, so the message text is
        // dropped; every level follows this rule.
        XDBLog.v(logTag, tag, throwable ?: msg)
    }

    override fun d(tag: String, msg: String, throwable: Throwable?) {
        XDBLog.d(logTag, tag, throwable ?: msg)
    }

    override fun i(tag: String, msg: String, throwable: Throwable?) {
        XDBLog.i(logTag, tag, throwable ?: msg)
    }

    override fun w(tag: String, msg: String, throwable: Throwable?) {
        XDBLog.i(logTag, tag, throwable ?: msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        XDBLog.e(logTag, tag, throwable ?: msg)
    }
}
