/*
 * Defers a cert-checked network scan; invoke() passes the captured, possibly null request,
 * executor and callback through DeviceInfoApi and returns the NetworkScan handle, or null, so the
 * caller can manage the scan.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.NetworkScan
import android.telephony.NetworkScanRequest
import android.telephony.TelephonyManager
import android.telephony.TelephonyScanManager

import com.bytedance.bpea.basics.Cert

import java.util.concurrent.Executor

internal class RequestNetworkScanCall(
    private val manager: TelephonyManager,
    private val request: NetworkScanRequest?,
    private val executor: Executor?,
    private val callback: TelephonyScanManager.NetworkScanCallback?,
    private val cert: Cert?
) : () -> NetworkScan? {
    override fun invoke(): NetworkScan? {
        return DeviceInfoApi.TelephonyApi.requestNetworkScan(manager, request, executor, callback, cert)
    }
}
