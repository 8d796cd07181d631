/*
 * Captures a manager and cert; invoke() returns the cert-checked SIM country ISO, a non-null
 * String.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetSimCountryIsoCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String {
    override fun invoke(): String {
        return DeviceInfoApi.TelephonyApi.getSimCountryIso(manager, cert)
    }
}
