/*
 * Defers a cookie write: invoke selects CookieApi's three-argument setCookie extension, which
 * checks the cert and then stores value for url, with no callback.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager
import com.bytedance.bpea.basics.Cert

internal class SetCookieLambda(
        private val cookieManager: CookieManager,
        private val url: String?,
        private val value: String?,
        private val cert: Cert?
) : () -> Unit {
    override fun invoke() {
        with(CookieApi) {
            cookieManager.setCookie(url, value, cert)
        }
    }
}
