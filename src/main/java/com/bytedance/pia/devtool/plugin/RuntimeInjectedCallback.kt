/*
 * ValueCallback passed to evaluateJavascript after E2E runtime injection; it logs a fixed message
 * and ignores the script's result value.
 */
package com.bytedance.pia.devtool.plugin

import android.webkit.ValueCallback

import com.bytedance.pia.core.utils.PiaLogger

internal object RuntimeInjectedCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        logInjected(value)
    }

    private fun logInjected(result: String?) {
        PiaLogger.info("[DevTools] PIA E2E runtime injected.")
    }
}
