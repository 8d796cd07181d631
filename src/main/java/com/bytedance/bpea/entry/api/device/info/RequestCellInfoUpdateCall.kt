/*
 * Defers a cert-checked cell info update request; invoke() hands the captured executor and
 * callback to the manager, and later callbacks are not rechecked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.bpea.basics.Cert

import java.util.concurrent.Executor

internal class RequestCellInfoUpdateCall(
    private val manager: TelephonyManager,
    private val executor: Executor,
    private val callback: TelephonyManager.CellInfoCallback,
    private val cert: Cert?
) : () -> Unit {
    override fun invoke() {
        DeviceInfoApi.TelephonyApi.requestCellInfoUpdate(manager, executor, callback, cert)
    }
}
