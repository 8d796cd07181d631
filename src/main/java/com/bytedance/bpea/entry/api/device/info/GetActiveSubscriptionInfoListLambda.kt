/*
 * Wraps a SubscriptionManager and an optional Cert as a function that returns the
 * certificate-checked list of active subscriptions. A null list from the entry is returned as is.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class GetActiveSubscriptionInfoListLambda(
    private val instance: SubscriptionManager,
    private val cert: Cert?
) : Function0<List<SubscriptionInfo>?> {
    override fun invoke(): List<SubscriptionInfo>? {
        return SubscriptionManagerApi.run {
            instance.getActiveSubscriptionInfoListUnsafe(
                cert
            )
        }
    }
}
