/*
 * Captures a manager and cert; invoke() returns the cert-checked forbidden PLMN array, which may
 * be null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetForbiddenPlmnsCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Array<String>? {
    override fun invoke(): Array<String>? {
        return DeviceInfoApi.TelephonyApi.getForbiddenPlmns(manager, cert)
    }
}
