// Stands in for the xbridge runtime's thread helper (absent SDK): the main-thread handler.
package com.bytedance.ies.xbridge.base.runtime.thread

import android.os.Handler
import android.os.Looper

object ThreadHelper {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getMainHandler(): Handler = handler
}
