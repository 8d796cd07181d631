/*
 * Captures a manager and cert so that invoke() later returns the cert-checked data network type,
 * typed Int? like its target.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetDataNetworkTypeCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Int? {
    override fun invoke(): Int? {
        return DeviceInfoApi.TelephonyApi.getDataNetworkType(manager, cert)
    }
}
