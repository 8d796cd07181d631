/*
 * Wraps a TelephonyManager and cert as a no-argument function whose invoke() runs the cert-checked
 * getAllCellInfo and returns its list.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellInfo
import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetAllCellInfoCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> List<CellInfo>? {
    override fun invoke(): List<CellInfo>? {
        return DeviceInfoApi.TelephonyApi.getAllCellInfo(manager, cert)
    }
}
