/*
 * Captures a manager and cert so that invoke() returns the cert-checked software version, read
 * directly without any hook.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetDeviceSoftwareVersionCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return DeviceInfoApi.TelephonyApi.getDeviceSoftwareVersion(manager, cert)
    }
}
