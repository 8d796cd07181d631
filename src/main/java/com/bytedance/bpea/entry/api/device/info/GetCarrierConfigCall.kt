/*
 * Defers a cert-checked getCarrierConfig: the manager and cert are captured now, and each invoke()
 * performs the check and read again.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.PersistableBundle
import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

internal class GetCarrierConfigCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> PersistableBundle? {
    override fun invoke(): PersistableBundle? {
        return DeviceInfoApi.TelephonyApi.getCarrierConfig(manager, cert)
    }
}
