/*
 * Captures a manager, slot and cert; invoke() returns the cert-checked modem state for that slot,
 * forwarded without validation.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class IsModemEnabledForSlotCall(
    private val manager: TelephonyManager,
    private val slot: Int,
    private val cert: Cert?
) : () -> Boolean {
    override fun invoke(): Boolean {
        return DeviceInfoApi.TelephonyApi.isModemEnabledForSlot(manager, slot, cert)
    }
}
