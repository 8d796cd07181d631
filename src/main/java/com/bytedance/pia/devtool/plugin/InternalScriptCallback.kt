/*
 * Receives the result of running the bundled metrics script and logs the same fixed injection
 * message, ignoring the returned value.
 */
package com.bytedance.pia.devtool.plugin

import android.webkit.ValueCallback
import com.bytedance.pia.core.utils.PiaLogger

object InternalScriptCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logInjected(value)
    }

    private fun logInjected(result: String?) {
        PiaLogger.info("[DevTools] Shadow Metrics injected.")
    }
}
