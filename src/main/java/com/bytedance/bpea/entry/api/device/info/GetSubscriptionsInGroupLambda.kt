/*
 * Holds a SubscriptionManager, a group ParcelUuid and an optional Cert. When invoked, it returns
 * the subscriptions in that group through the certificate-checked entry, whose result is forced to
 * be non-null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.ParcelUuid
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.bytedance.bpea.basics.Cert

internal class GetSubscriptionsInGroupLambda(
    private val instance: SubscriptionManager,
    private val groupUuid: ParcelUuid,
    private val cert: Cert?
) : Function0<List<SubscriptionInfo>> {
    override fun invoke(): List<SubscriptionInfo> {
        return SubscriptionManagerApi.run {
            instance.getSubscriptionsInGroupUnsafe(
                groupUuid,
                cert
            )
        }
    }
}
