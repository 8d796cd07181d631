/*
 * Works like SetCookieLambda but also captures a ValueCallback. invoke passes it through
 * CookieApi's four-argument setCookie, so after the cert check passes the platform reports the
 * write's outcome to it.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.bytedance.bpea.basics.Cert

internal class SetCookieWithCallbackLambda(
        private val cookieManager: CookieManager,
        private val url: String?,
        private val value: String?,
        private val callback: ValueCallback<Boolean>?,
        private val cert: Cert?
) : () -> Unit {
    override fun invoke() {
        with(CookieApi) {
            cookieManager.setCookie(url, value, callback, cert)
        }
    }
}
