/*
 * Receives the result of running the downloaded metrics script and logs a fixed injection message,
 * ignoring the returned value.
 */
package com.bytedance.pia.devtool.plugin

import android.webkit.ValueCallback
import com.bytedance.pia.core.utils.PiaLogger

object GeckoScriptCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logInjected(value)
    }

    private fun logInjected(result: String?) {
        PiaLogger.info("[DevTools] Shadow Metrics injected.")
    }
}
