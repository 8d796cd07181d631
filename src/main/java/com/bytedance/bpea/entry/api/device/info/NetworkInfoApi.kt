/*
 * Wraps NetworkInfo's extra info read in a cert check: the "deviceInfo" group and a getExtraInfo
 * key go to EntryCertChecker first, and the possibly null string is returned afterward.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.NetworkInfo
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class NetworkInfoApi {
    companion object {

        @JvmStatic
        @Throws(BPEAException::class)
        fun NetworkInfo.getExtraInfo(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(
                    cert,
                    arrayOf("deviceInfo"),
                    "deviceInfo_networkInfo_getExtraInfo"
            )
            return extraInfo
        }

    }
}
