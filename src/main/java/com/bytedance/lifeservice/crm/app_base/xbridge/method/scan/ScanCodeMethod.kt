/*
 * Bridges a "scanCode" call to the QR scanner of ILsMultimediaService and reports each outcome
 * twice: through the CompletionBlock and as a "scanCodeResult" event. handle forwards to
 * handleScan, which needs a host context and sets the shared QRCodeScanScheme continue-scan switch
 * before it starts the scan.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.scan

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_base.xbridge.method.scan.ScanCodeMethodBase.ScanCodeParams
import com.bytedance.lifeservice.crm.app_base.xbridge.method.scan.ScanCodeMethodBase.ScanCodeResult
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.crossplatform_api.sendEvent
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService
import com.bytedance.lifeservice.crm.multimedia_api.ScanCallback
import com.bytedance.lifeservice.crm.qrcode_api.config.QRCodeScanScheme
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class ScanCodeMethod : ScanCodeMethodBase() {
    private val tag: String = "ScanCodeMethod"

    override fun handle(
        model: ScanCodeParams,
        block: CompletionBlock<ScanCodeResult>,
        type: XBridgePlatformType,
    ) {
        handleScan(model, block, type)
    }

    fun handleScan(
        param: ScanCodeParams,
        block: CompletionBlock<ScanCodeResult>,
        type: XBridgePlatformType,
    ) {
        val context = hostContext
        // Without a host context the call fails at once with contextMissing, so no scanner state
        // is touched and no event is sent.
        if (context == null) {
            block.onFailure(
                CrossPlatformErrors.ErrorCode.contextMissing(),
                "Context not provided in host"
            )
            return
        }

        // A null allowContinueScan counts as false, and the flag is written on every call, so one
        // request's true does not carry into the next.
        val allowContinueScan = param.allowContinueScan ?: false
        QRCodeScanScheme.instance.setEnabled(allowContinueScan)

        // If no ILsMultimediaService is registered, the safe call skips the scan, and neither the
        // block nor the event is invoked.
        ServiceManager.get().getService(ILsMultimediaService::class.java)
            ?.scanQRCode(context, false, object : ScanCallback {
                // Cancel and failure path: isCancel picks cancelled() and anything else picks
                // failed(). The same code and message go to the block and into the event as
                // {"errorMsg": {"errorCode", "errorMsg"}}.
                override fun onScanResult(isCancel: Boolean, failMessage: String) {
                    LsLog.info(tag, "scanCode onFail, isCancel:$isCancel, failMessage:$failMessage")
                    val code = if (isCancel) {
                        CrossPlatformErrors.ErrorCode.cancelled()
                    } else {
                        CrossPlatformErrors.ErrorCode.failed()
                    }
                    block.onFailure(code, failMessage)
                    sendEvent(
                        "scanCodeResult", JSONObject().apply {
                            put("errorMsg", JSONObject().apply {
                                put("errorCode", code)
                                put("errorMsg", failMessage)
                            })
                        }
                    )
                }

                // Success path: the scanned content becomes ScanCodeResult.result and is sent in
                // the event as data.originResult.
                override fun onScanError(content: String) {
                    LsLog.info(tag, "scanCode onSuccess: $content ")
                    val result = XBridgeUtils.createModel(ScanCodeResult::class.java).apply {
                        result = content
                    }
                    block.onSuccess(result)
                    sendEvent(
                        "scanCodeResult", JSONObject().apply {
                            put("data", JSONObject().apply {
                                put("originResult", content)
                            })
                        }
                    )
                }

            })
    }
}
