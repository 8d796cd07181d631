/*
 * Holds a SubscriptionManager, a subscription id and an optional Cert. When invoked, it returns
 * the certificate-checked active SubscriptionInfo for that id, or null whenever the entry yields
 * null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class GetActiveSubscriptionInfoLambda(
    private val instance: SubscriptionManager,
    private val subId: Int,
    private val cert: Cert?
) : Function0<SubscriptionInfo?> {
    override fun invoke(): SubscriptionInfo? {
        return SubscriptionManagerApi.run {
            instance.getActiveSubscriptionInfoUnsafe(
               subId,
                cert
            )
        }
    }
}
