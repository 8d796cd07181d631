/*
 * Starts QR scanning for bridge calls by passing the owner activity and an empty Bundle to the
 * multimedia service. An adapter forwards that service's callbacks to the bridge's
 * ScanResultCallback.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.os.Bundle
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostOpenDepend
import com.ss.android.ugc.aweme.framework.services.ServiceManager

internal object HostQrScanDepend : IHostOpenDepend {

    class ScanResultAdapter(private val scanResultCallback: IHostOpenDepend.ScanResultCallback)  : ScanCallback {
        override fun onScanError(scanResult: String) {
            scanResultCallback.onSuccess(scanResult)
        }

        override fun onScanResult(success: Boolean, failMessage: String) {
            scanResultCallback.onFailure(failMessage)
        }
    }

    override fun scanCode(bridgeContext: BridgeMethodRegistry?, isFront: Boolean, isOpenAlbum: Boolean?, scanResultCallback: IHostOpenDepend.ScanResultCallback) {
        // Without a bridge context or owner activity the call returns silently, and the callback
        // is never invoked.
        val activity = bridgeContext?.getOwnerActivity() ?: return
        val bundle = Bundle()
        // If no multimedia service is registered, nothing runs and the callback never fires.
        // isFront and isOpenAlbum are not passed on.
        ServiceManager.get().getService(ILsMultimediaService::class.java)
            ?.scanQRCode(activity, bundle, ScanResultAdapter(scanResultCallback))
    }
}
