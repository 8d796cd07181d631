/*
 * Exposes SubscriptionInfo.getIccId as a companion extension that returns the ICC id only after
 * EntryCertChecker accepts the cert under the getIccId key. @JvmStatic also makes it callable from
 * Java as a static method.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker
import kotlin.jvm.JvmStatic

class SubscriptionDeviceInfo {
    companion object {
        @JvmStatic
        @Throws(BPEAException::class)
        fun SubscriptionInfo.getIccIdUnsafe(
            cert: Cert?,
        ): String? {
            EntryCertChecker.checkBPEAEntryCert(
                cert,
                arrayOf("deviceInfo"),
                "deviceInfo_subscriptionInfo_getIccId"
            )
            return getIccId()
        }
    }
}
