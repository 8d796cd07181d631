package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

/**
 * This wraps getLine1Number. The cert is checked each time it is invoked.
 */
internal class GetLine1NumberCall(
    private val manager: TelephonyManager,
    private val cert: Cert?
) : () -> String? {
    override fun invoke(): String? {
        return DeviceInfoApi.TelephonyApi.getLine1Number(manager, cert)
    }
}
