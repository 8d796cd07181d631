/*
 * Each method runs the intercepted original call through Lancet's Origin.callVoid(), then copies
 * the message into XDBLog under module "bullet". d, i, w and e keep their level with tag
 * PrefetchV2. preloadD and rlD both log at debug with tag PreloadV2. bulletLogD logs at debug
 * through the tagless XDBLog.d overload.
 */
package com.bytedance.stark.plugin.bullet.lancet

import com.bytedance.ies.bullet.service.base.api.LogLevel
import com.bytedance.ies.stark.framework.XDBLog
import me.ele.lancet.base.Origin

class OptimizeLogLancet {
    companion object {
        private const val MODULE = "bullet"
        private const val TAG = "PrefetchV2"
    }

    fun d(message: String?) {
        Origin.callVoid()
        XDBLog.d(MODULE, TAG, message)
    }

    fun i(message: String?) {
        Origin.callVoid()
        XDBLog.i(MODULE, TAG, message)
    }

    fun w(message: String?) {
        Origin.callVoid()
        XDBLog.w(MODULE, TAG, message)
    }

    fun e(message: String?) {
        Origin.callVoid()
        XDBLog.e(MODULE, TAG, message)
    }

    fun preloadD(message: String?) {
        Origin.callVoid()
        XDBLog.d(MODULE, "PreloadV2", message)
    }

    fun rlD(message: String?) {
        Origin.callVoid()
        XDBLog.d(MODULE, "PreloadV2", message)
    }

    fun bulletLogD(message: String?, logLevel: LogLevel = LogLevel.I, subModule: String = "") {
        Origin.callVoid()
        XDBLog.d(MODULE, message)
    }
}
