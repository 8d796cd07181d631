/*
 * Wraps a SubscriptionManager and an optional Cert as a function that returns the opportunistic
 * subscriptions through SubscriptionManagerApi. That entry forces the result to be non-null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class GetOpportunisticSubscriptionsLambda(
    private val instance: SubscriptionManager,
    private val cert: Cert?
) : Function0<List<SubscriptionInfo>> {
    override fun invoke(): List<SubscriptionInfo> {
        return SubscriptionManagerApi.run {
            instance.getOpportunisticSubscriptionsUnsafe(
                cert
            )
        }
    }
}
