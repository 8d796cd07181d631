/*
 * Deferred, cert-checked device id read; invoke() goes through DeviceInfoApi, so the static hook
 * may still replace the value.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetDeviceIdCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return DeviceInfoApi.TelephonyApi.getDeviceId(manager, cert)
    }
}
