/*
 * Function object for the cert-checked emergency number list; invoke() returns the Int-keyed map
 * from DeviceInfoApi exactly as received.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import android.telephony.emergency.EmergencyNumber

import com.bytedance.bpea.basics.Cert

internal class GetEmergencyNumberListCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> Map<Int, List<EmergencyNumber>> {
    override fun invoke(): Map<Int, List<EmergencyNumber>> {
        return DeviceInfoApi.TelephonyApi.getEmergencyNumberList(manager, cert)
    }
}
