/*
 * Lazily creates one Handler bound to the main looper and shares it with all callers, including
 * Java code through the static getter.
 */
package com.bytedance.sdk.xbridge.cn.runtime.thread

import android.os.Handler
import android.os.Looper

object MainThreadHandler {

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    @JvmStatic
    fun getMainHandler() = handler
}
