/*
 * Deferred MEID read; invoke() runs the cert check, then the hook-first MEID lookup in
 * DeviceInfoApi.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetMeidCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return DeviceInfoApi.TelephonyApi.getMeid(manager, cert)
    }
}
