/*
 * Defers a cert-checked cookie read: invoke runs CookieApi's getCookie extension, which
 * with(CookieApi) brings into scope, on the captured manager and url.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager
import com.bytedance.bpea.basics.Cert

internal class GetCookieLambda(
        private val cookieManager: CookieManager,
        private val url: String?,
        private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return with(CookieApi) {
            cookieManager.getCookie(url, cert)
        }
    }
}
