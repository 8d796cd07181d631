/*
 * Captures a manager, PLMN list and cert so invoke() performs the cert-checked write and returns
 * the platform's Int result.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class SetForbiddenPlmnsCall(
    private val manager: TelephonyManager,
    private val fplmns: List<String>,
    private val cert: Cert?
) : () -> Int {
    override fun invoke(): Int {
        return DeviceInfoApi.TelephonyApi.setForbiddenPlmns(manager, fplmns, cert)
    }
}
