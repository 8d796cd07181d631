/*
 * Each call starts a new MonitorManagerThread and returns a Handler that posts to its looper.
 */
package com.bytedance.android.anniex.monitor

import android.os.Handler
import android.os.HandlerThread

internal object MonitorHandlerProvider : () -> Handler {
    override fun invoke() = HandlerThread("MonitorManagerThread").run {
        start()
        Handler(looper)
    }
}
