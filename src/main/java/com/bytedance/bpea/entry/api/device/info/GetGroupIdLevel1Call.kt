/*
 * Deferred, cert-checked read of group id level 1; invoke() returns whatever DeviceInfoApi yields,
 * possibly null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetGroupIdLevel1Call(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return DeviceInfoApi.TelephonyApi.getGroupIdLevel1(manager, cert)
    }
}
