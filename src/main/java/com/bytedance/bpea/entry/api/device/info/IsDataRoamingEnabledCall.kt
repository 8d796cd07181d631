/*
 * Function object whose invoke() returns the cert-checked data roaming flag from the captured
 * manager.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class IsDataRoamingEnabledCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return DeviceInfoApi.TelephonyApi.isDataRoamingEnabled(manager, cert)
    }
}
