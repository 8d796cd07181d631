/*
 * Captures a manager and cert; invoke() returns the cert-checked network country ISO as a non-null
 * String.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetNetworkCountryIsoCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String {
    override fun invoke(): String {
        return DeviceInfoApi.TelephonyApi.getNetworkCountryIso(manager, cert)
    }
}
