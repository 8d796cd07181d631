/*
 * Sends prefetch log messages at four levels to two sinks: BulletLogger under the tag "XPrefetch"
 * and XDBLog under "bullet" and "PrefetchV2". The debug, info, warn and error methods write to
 * both sinks, while the log-prefixed helpers write to BulletLogger only.
 */
package com.bytedance.ies.bullet.prefetchv2

import com.bytedance.ies.bullet.service.base.BulletLogger
import com.bytedance.ies.stark.framework.XDBLog

object PrefetchLogger {
    fun debug(message: String?) {
        logVerbose(message)
        XDBLog.d("bullet", "PrefetchV2", message)
    }

    fun logVerbose(message: String?) {
        // A null message is skipped here, but debug still passes the same null on to XDBLog.
        message?.let { BulletLogger.debug("XPrefetch", it) }
    }

    fun info(message: String?) {
        logInfo(message)
        XDBLog.i("bullet", "PrefetchV2", message)
    }

    fun logInfo(message: String?) {
        message?.let { BulletLogger.info("XPrefetch", it) }
    }

    fun warn(message: String?) {
        logWarn(message)
        XDBLog.w("bullet", "PrefetchV2", message)
    }

    fun logWarn(message: String?) {
        message?.let { BulletLogger.warn("XPrefetch", it) }
    }

    fun error(message: String?) {
        logError(message)
        XDBLog.e("bullet", "PrefetchV2", message)
    }

    fun logError(message: String?) {
        message?.let { BulletLogger.error("XPrefetch", it) }
    }
}
