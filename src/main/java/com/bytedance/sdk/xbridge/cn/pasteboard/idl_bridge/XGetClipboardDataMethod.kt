/*
 * Reads the clipboard for the bridge: handle forwards each call to readClipboard, which needs the
 * owner activity, asks the clipboard service from DependManager for the current ClipData and
 * returns the first item's text in a result model. A missing or empty clipboard still succeeds,
 * with text left null. A missing activity, or any exception thrown along the way, is reported
 * through onFailure with code 0.
 */
package com.bytedance.sdk.xbridge.cn.pasteboard.idl_bridge

import android.content.ClipData
import android.os.Build

import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.MethodSchema
import com.bytedance.sdk.xbridge.cn.pasteboard.idl.AbsXGetClipboardDataMethodIDL
import com.bytedance.sdk.xbridge.cn.pasteboard.idl.AbsXGetClipboardDataMethodIDL.ClipboardDataParams
import com.bytedance.sdk.xbridge.cn.pasteboard.idl.AbsXGetClipboardDataMethodIDL.ClipboardDataResult
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager

class XGetClipboardDataMethod : AbsXGetClipboardDataMethodIDL() {

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: ClipboardDataParams,
        callback: CompletionBlock<ClipboardDataResult>
    ) {
        readClipboard(bridgeContext, params, callback)
    }

    /**
     * Registers the param and result model classes once per instance, so a result can be created
     * by ModelFactory.create.
     */
    init {
        BridgeRegistry.register(
            this::class.java,
            MethodSchema(
                ClipboardDataParams::class.java,
                ClipboardDataResult::class.java
            )
        )
    }

    fun readClipboard(
        bridgeContext: BridgeMethodRegistry,
        params: ClipboardDataParams,
        callback: CompletionBlock<ClipboardDataResult>
    ) {
        try {
            val context = bridgeContext.getOwnerActivity()
            // Without an activity the call fails at once with code 0 and returns before the
            // clipboard service is touched.
            if (context == null) {
                callback.onFailure(
                    0,
                    "context is null"
                )
                return
            }
            // This stays null when DependManager has no clipboard service, which leads to a
            // success whose text is null rather than to a failure.
            var clipData: ClipData? = null
            DependManager.getClipboardService()?.apply {
                clipData = getData(context, bridgeContext, name)
            }
            // Only an explicit item count of zero returns early with an empty result; a null
            // clipData skips this check and reaches the same null text below.
            clipData?.itemCount?.let {
                if (it == 0) {
                    callback.onSuccess(
                        ModelFactory.createModel(ClipboardDataResult::class.java),
                        "success"
                    )
                    return
                }
            }

            val item = clipData?.getItemAt(0)
            // An empty string is mapped to null, so an item holding "" and a missing item both
            // give result.text == null.
            val text = item?.text.let { if ("" == it) null else it }
            val result = ModelFactory.createModel(ClipboardDataResult::class.java)
            // The CharSequence becomes a plain String here, so any styling spans on the copied
            // text are dropped.
            result.text = text?.toString()
            callback.onSuccess(
                result,
                "success"
            )
        } catch (e: Exception) {
            // Any exception, for example from the service or from getItemAt, becomes a failure
            // with code 0; a null message turns into the text "null".
            callback.onFailure(
                0,
                e.message.toString()
            )
        }
    }


    /**
     * Background running is allowed only on API 26 (Android O) and above; on older versions this
     * returns false.
     */
    override fun canRunInBackground(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
