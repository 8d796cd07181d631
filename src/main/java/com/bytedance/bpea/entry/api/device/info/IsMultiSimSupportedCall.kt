/*
 * Captures a manager and cert; invoke() returns the cert-checked multi-SIM support code, an Int
 * rather than a Boolean.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class IsMultiSimSupportedCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return DeviceInfoApi.TelephonyApi.isMultiSimSupported(manager, cert)
    }
}
