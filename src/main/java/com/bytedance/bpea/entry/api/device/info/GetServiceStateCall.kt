/*
 * Deferred, cert-checked service state read; each invoke() repeats the check and returns a
 * ServiceState or null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.ServiceState
import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetServiceStateCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> ServiceState? {
    override fun invoke(): ServiceState? {
        return DeviceInfoApi.TelephonyApi.getServiceState(manager, cert)
    }
}
