/*
 * Copies text to the system clipboard for a copy bridge call. realHandle() saves the raw call
 * arguments in args before passing on to the superclass. handle() then reads "content" from that
 * saved object rather than from CopyParams, copies it with ClipboardUtil and replies with
 * CopyResultImpl. Because args is shared between the two calls, a handle() run without a preceding
 * realHandle() sees null or the previous call's arguments.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.copy

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_api.hostContext
import com.bytedance.lifeservice.crm.utils.ClipboardUtil
import org.json.JSONObject

public class CopyMethod : CopyMethodBase() {
    private var args: JSONObject? = null

    // Keeps the raw call arguments so that handle() can read "content" from them.
    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        // For {"args": {"content": "hi"}} this keeps {"content": "hi"}, while for {"content":
        // "hi"} it keeps the whole map.
        this.args = if (params.containsKey("args")) JSONObject(params).getJSONObject("args") else JSONObject(params)
        super.realHandle(params, callback, type)
    }

    override fun handle(params: CopyParams, callback: CompletionBlock<CopyResult>, type: XBridgePlatformType) {
        val args = args
        val context = hostContext
        // The context is checked first, so a missing host context reports "invalid context" even
        // when the arguments are also bad.
        if (context == null) {
            callback.onFailure(0, "invalid context")
            return
        }
        // A null args object and one without a content key both give "illegal args".
        if (args != null && args.has("content")) {
            val content = args.getString("content")
            try {
                val status = ClipboardUtil.copyToClipboard(content, context)
                if (status) {
                    callback.onRawSuccess(CopyResultImpl(content))
                } else {
                    callback.onFailure(0, "set content fail")
                }
            } catch (e: Exception) {
                callback.onFailure(0, "system error $e")
            }
        } else {
            callback.onFailure(0, "illegal args")
        }
    }

    /**
     * Both conversions give the same two entries, for example code 1 and data "copy content=hi"
     * for the text hi.
     */
    private class CopyResultImpl(private val content: String) : CopyMethodBase.CopyResult {
        override fun convert(): Map<String, Any> {
            return mapOf(
                    "code" to 1,
                    "data" to "copy content=$content"
            )
        }

        override fun toJSON(): JSONObject {
            return JSONObject().putOpt("code", 1).putOpt("data", "copy content=$content")
        }

    }
}
