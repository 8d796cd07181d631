/*
 * Function object capturing a manager and cert; each invoke() runs the cert-checked
 * getCellLocation and returns its possibly null result.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellLocation
import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetCellLocationCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> CellLocation? {
    override fun invoke(): CellLocation? {
        return DeviceInfoApi.TelephonyApi.getCellLocation(manager, cert)
    }
}
