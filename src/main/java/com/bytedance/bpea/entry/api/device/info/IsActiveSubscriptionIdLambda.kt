/*
 * Holds a SubscriptionManager, a subscription id and an optional Cert. When invoked, it reports
 * whether that id is active through the certificate-checked entry in SubscriptionManagerApi.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class IsActiveSubscriptionIdLambda(
    private val instance: SubscriptionManager,
    private val subscriptionId: Int,
    private val cert: Cert?
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return SubscriptionManagerApi.run {
            instance.isActiveSubscriptionIdUnsafe(
                subscriptionId,
                cert
            )
        }
    }
}
