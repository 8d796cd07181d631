/*
 * Handles a bridge logout request by passing the owner activity and the request's context values
 * to the host user dependency's logout, along with a LogoutStatusCallback that turns the host
 * outcome into the bridge response. On host success it queues a LoginStatusChange event with
 * isLogin false when that event is active and replies with status "loggedOut"; on host failure it
 * replies with onFailure code 0. A missing activity or dependency fails at once with code 0.
 */
package com.bytedance.sdk.xbridge.cn.account

import com.bytedance.ies.xbridge.event.AppEvent
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostUserDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager
import org.json.JSONObject

class XLogoutMethod : AbsXLogoutMethodIDL() {

    fun logout(
        bridgeContext: BridgeMethodRegistry,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        // The owner activity is passed to logout as it is, with no conversion step; null ends the
        // request here.
        val activity = bridgeContext.ownerActivity
        if (activity == null) {
            callback.onFailure(
                0,
                "context can not convert to activity"
            )
            return
        }
        val hostUserDepend = DependManager.getUserDepend()
        if (hostUserDepend != null) {
            // Values are stringified by the template, so a null context value becomes "null".
            var extraInfo = mutableMapOf<String, String>()
            params.context?.keys?.forEach {
                extraInfo[it] = "${params.context?.get(it)}"
            }
            // No response is sent here; the callback replies only when the host invokes onSuccess
            // or onFail.
            hostUserDepend.logout(
                activity, LogoutStatusCallback(
                    block = callback
                ),extraInfo
            )
        } else {
            callback.onFailure(0, "hostUserDepend is null")
        }

    }
    override fun handle(
        context: BridgeMethodRegistry,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        logout(context, params, callback)
    }

    private class LogoutStatusCallback(
        private val block: CompletionBlock<AbsXLogoutMethodIDL.ResultModel>
    ) : IHostUserDepend.ILogoutStatusCallback {
        override fun onSuccess() {
            if (com.bytedance.ies.xbridge.event.AppEvent.LoginStatusChange.isActive()) {
                // The payload is given as a readable map wrapping a JSONObject with isLogin false,
                // built in the constructor rather than set afterwards.
                EventCenter.enqueueEvent(Event(AppEvent.LoginStatusChange.eventName,
                    System.currentTimeMillis(),
                    DefaultXReadableMapImpl(
                        JSONObject(
                            mapOf(
                                "isLogin" to false
                            )
                        )
                    )))
            }
            // The success result carries only the status field.
            val result = ModelFactory.createModel(AbsXLogoutMethodIDL.ResultModel::class)
            result.setStatus("loggedOut")
            block.onSuccess(result)
        }

        override fun onFail() {
            block.onFailure(0, "x.logout fail")

        }
    }
}
