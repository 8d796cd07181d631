/*
 * Gates reads and writes of WebView cookies through CookieManager behind a cert check. Each
 * extension passes the cert, the "deviceInfo" group and a per-call key to EntryCertChecker. Only
 * after that returns does it call the platform method with the remaining arguments. Both setCookie
 * overloads share one key.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager
import android.webkit.ValueCallback
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class CookieApi {
    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.getCookie(url: String?, cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_cookiesManager_getCookie"
            )
            // The one-argument call resolves to the CookieManager member and not back to this
            // extension, because member functions take precedence and the arity differs.
            return getCookie(url)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.setCookie(url: String?, value: String?, cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_cookiesManager_setCookie"
            )
            setCookie(url, value)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.setCookie(url: String?, value: String?, callback: ValueCallback<Boolean>?, cert: Cert?) {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_cookiesManager_setCookie"
            )
            setCookie(url, value, callback)
        }

    }
}
