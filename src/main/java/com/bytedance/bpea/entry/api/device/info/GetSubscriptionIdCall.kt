/*
 * Captures a manager and cert so that invoke() returns the cert-checked subscription id as a plain
 * Int.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetSubscriptionIdCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return DeviceInfoApi.TelephonyApi.getSubscriptionId(manager, cert)
    }
}
