/*
 * Gates the read of NetworkInfo.extraInfo behind a certificate check. The extension getExtraInfo
 * passes getExtraInfoUnsafe to safeCall, and the unsafe variant runs EntryCertChecker before
 * returning the field.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkInfo
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class NetworkInfoEntry {

    companion object {
        private const val PREFIX = "deviceInfo_networkInfo_"
        /**
         * Expands to "deviceInfo_networkInfo_getExtraInfo". The checker receives it as the key for
         * this entry point, together with the "deviceInfo" array.
         */
        const val GET_EXTRA_INFO = PREFIX + "getExtraInfo"

        @Suppress("DEPRECATION")
        @JvmStatic
        fun NetworkInfo.getExtraInfo(cert: Cert?): String? =
                safeCall("") { getExtraInfoUnsafe(cert) }

        /**
         * Warning: Please make sure you know what you corresponding underlying transmission permission is
         */
        @Throws(BPEAException::class)
        @Suppress("DEPRECATION")
        @JvmStatic
        fun NetworkInfo.getExtraInfoUnsafe(cert: Cert?): String? {
            // The check comes before the property read, so extraInfo is returned only when this
            // call returns normally.
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_EXTRA_INFO)
            return extraInfo
        }
    }
}
