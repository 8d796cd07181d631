/*
 * Gates SubscriptionInfo.iccId behind EntryCertChecker. The extension getIccId routes through
 * safeCall to getIccIdUnsafe, which checks the certificate under GET_ICC_ID and then reads the
 * property.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryCertChecker

class SubscriptionInfoEntry {

    companion object {
        /**
         * A single literal rather than a prefix plus a method name, unlike most keys in the
         * sibling entries.
         */
        const val GET_ICC_ID = "deviceInfo_subscriptionInfo_getIccId"

        @JvmStatic
        fun SubscriptionInfo.getIccId(cert: Cert?): String? =
                safeCall("") { getIccIdUnsafe(cert) }

        /**
         * Warning: Please make sure you know what you corresponding underlying transmission permission is
         */
        @Throws(BPEAException::class)
        @Suppress("DEPRECATION")
        @JvmStatic
        fun SubscriptionInfo.getIccIdUnsafe(cert: Cert?): String? {
            EntryCertChecker.instance.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ICC_ID)
            // Reached only when the check above returns without throwing.
            return iccId
        }
    }
}
