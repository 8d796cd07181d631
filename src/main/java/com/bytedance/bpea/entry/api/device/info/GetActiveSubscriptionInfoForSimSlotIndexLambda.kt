/*
 * Holds a SubscriptionManager, a SIM slot index and an optional Cert so that the
 * certificate-checked lookup for that slot can run later as a plain function. Its nullable result
 * is passed through unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class GetActiveSubscriptionInfoForSimSlotIndexLambda(
    private val instance: SubscriptionManager,
    private val slot: Int,
    private val cert: Cert?
) : Function0<SubscriptionInfo?> {
    override fun invoke(): SubscriptionInfo? {
        return SubscriptionManagerApi.run {
            instance.getActiveSubscriptionInfoForSimSlotIndexUnsafe(
                slot,
                cert
            )
        }
    }
}
