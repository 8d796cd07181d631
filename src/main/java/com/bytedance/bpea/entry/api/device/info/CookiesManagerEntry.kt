/*
 * Routes reads and writes of WebView cookies through the cert check before CookieManager is
 * touched. Both keys are built from PREFIX, so GET_COOKIE and SET_COOKIE each begin with
 * "deviceInfo_cookiesManager_". Each Unsafe extension checks the cert, then calls the
 * CookieManager member of the same name without the cert argument. Each plain extension passes
 * that call to safeCall, with a fallback of "" for the getter and Unit for the setters.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager
import android.webkit.ValueCallback

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class CookiesManagerEntry {
    companion object {
        const val PREFIX = "deviceInfo_cookiesManager_"
        const val GET_COOKIE = "${PREFIX}getCookie"
        /**
         * Shared by both setCookie overloads, the one with a ValueCallback and the one without, so
         * the checker sees the same action for either.
         */
        const val SET_COOKIE = "${PREFIX}setCookie"

        @JvmStatic
        fun CookieManager.getCookie(url: String?, cert: Cert?): String? {
            return safeCall("") { getCookieUnsafe(url, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.getCookieUnsafe(url: String?, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_COOKIE)
            // Resolves to the member getCookie(String), since this extension's extra cert
            // parameter does not match; the member is reached only after the check returns.
            return getCookie(url)
        }

        @JvmStatic
        fun CookieManager.setCookie(url: String?, value: String?, cert: Cert?) {
            return safeCall(Unit) { setCookieUnsafe(url, value, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.setCookieUnsafe(url: String?, value: String?, cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), SET_COOKIE)
            return setCookie(url, value)
        }

        @JvmStatic
        fun CookieManager.setCookie(
            url: String?,
            value: String?,
            callback: ValueCallback<Boolean>?,
            cert: Cert?
        ) {
            return safeCall(Unit) { setCookieUnsafe(url, value, callback, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.setCookieUnsafe(
            url: String?,
            value: String?,
            callback: ValueCallback<Boolean>?,
            cert: Cert?
        ) {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), SET_COOKIE)
            // Forwards to the member overload that reports its outcome through the ValueCallback.
            // If the check throws first, the callback is never handed to CookieManager.
            return setCookie(url, value, callback)
        }
    }
}
