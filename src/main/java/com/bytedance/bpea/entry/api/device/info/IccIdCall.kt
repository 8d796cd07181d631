/*
 * Captures one SubscriptionInfo and a cert so that invoke returns its ICC id after the cert check.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import com.bytedance.bpea.basics.Cert

internal class IccIdCall(
    val subscriptionInfo: SubscriptionInfo,
    private val cert: Cert?,
) : () -> String? {
    override fun invoke(): String? {
        return SubscriptionDeviceInfo.run { subscriptionInfo.getIccIdUnsafe(cert) }
    }
}
