/*
 * Wraps a SubscriptionManager and an optional Cert as a no-argument function. Invoking it returns
 * the active subscription count from the certificate-checked entry in SubscriptionManagerApi.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class GetActiveSubscriptionInfoCountLambda(
    private val instance: SubscriptionManager,
    private val cert: Cert?
) : Function0<Int> {
    override fun invoke(): Int {
        return SubscriptionManagerApi.run {
            instance.getActiveSubscriptionInfoCountUnsafe(
                cert
            )
        }
    }
}
