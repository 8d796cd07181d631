/*
 * Captures a manager and cert so invoke() returns the cert-checked preferred opportunistic data
 * subscription as a plain Int.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetPreferredOpportunisticDataSubscriptionCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return DeviceInfoApi.TelephonyApi.getPreferredOpportunisticDataSubscription(manager, cert)
    }
}
