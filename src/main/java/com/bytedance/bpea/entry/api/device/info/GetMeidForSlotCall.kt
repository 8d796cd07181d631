/*
 * Slot form of the deferred MEID read; the slot fixed at construction is forwarded unchanged on
 * every invoke().
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetMeidForSlotCall(
    private val manager: TelephonyManager,
    private val slot: Int,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return DeviceInfoApi.TelephonyApi.getMeid(manager, slot, cert)
    }
}
