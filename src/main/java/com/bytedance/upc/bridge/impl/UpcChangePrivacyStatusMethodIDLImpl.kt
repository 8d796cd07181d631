/*
 * Implements the privacy-status bridge method. handle forwards to handleChangePrivacyStatus, which
 * passes the configured privacy target, the requested type and "on" or "off" to
 * PrivacyManager.updatePrivacyStatus. The outcome goes back through the completion block as a
 * result object whose status is fixed at true or false.
 */
package com.bytedance.upc.bridge.impl

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.upc.PrivacyManager
import com.bytedance.upc.UpcConfig
import com.bytedance.upc.bridge.abs.AbsUpcChangePrivacyStatusMethodIDL
import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONObject

class UpcChangePrivacyStatusMethodIDLImpl : AbsUpcChangePrivacyStatusMethodIDL() {
    /**
     * Resolved through ServiceManager on first access, so the service lookup runs only once a
     * request is handled.
     */
    private val mConfiguration: UpcConfig by lazy {
        ServiceManager.get().getService(ICommonBusinessService::class.java).configuration
    }

    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        model: Params,
        block: CompletionBlock<Result>
    ) {
        handleChangePrivacyStatus(bridgeContext, model, block)
    }

    fun handleChangePrivacyStatus(bridgeContext: BridgeMethodRegistry, params: Params,
                                  callback: CompletionBlock<Result>) {
        try {
            // A status of true is sent as "on" and false as "off".
            PrivacyManager.updatePrivacyStatus(mConfiguration.privacyTarget, params.getType(), if (params.getStatus()) "on" else "off")
            callback.onSuccess(SuccessResult())
        } catch (e: Throwable) {
            callback.onFailure(-1, "", FailureResult())
        }
    }

    class SuccessResult : Result {
        /**
         * Writes are ignored, so status always reads true.
         */
        override var status: Boolean?
            get() = true
            set(value) {}

        override fun convert(): Map<String, Any> {
            val map = LinkedHashMap<String, Any>()
            map["status"] = true
            return map
        }

        /**
         * Returns an empty object; only convert carries the status key.
         */
        override fun toJSON(): JSONObject {
            return JSONObject()
        }
    }

    class FailureResult : Result {
        /**
         * Writes are ignored, so status always reads false.
         */
        override var status: Boolean?
            get() = false
            set(value) {}

        override fun convert(): Map<String, Any> {
            val map = LinkedHashMap<String, Any>()
            map["status"] = false
            return map
        }

        override fun toJSON(): JSONObject {
            return JSONObject()
        }
    }
}
