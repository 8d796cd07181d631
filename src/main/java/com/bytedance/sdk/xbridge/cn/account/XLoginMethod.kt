/*
 * Handles a bridge login request. login first requires an owner that converts to an Activity, then
 * the host user dependency; a user who is already logged in gets an immediate success, otherwise
 * the host login flow starts with the request's context values as string extras and a
 * LoginStatusCallback that reports the outcome later. Unless keepOpen is set, the current view is
 * closed through the router dependency right after the result is sent or the flow is started.
 * LoginStatusCallback queues a LoginStatusChange event when that event is active and always
 * answers through onSuccess, with status telling "loggedIn" from "cancelled".
 */
package com.bytedance.sdk.xbridge.cn.account

import com.bytedance.ies.xbridge.event.AppEvent
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostUserDepend
import com.bytedance.sdk.xbridge.cn.runtime.depend.DependManager
import com.bytedance.sdk.xbridge.cn.utils.TelecomApi

class XLoginMethod : AbsXLoginMethodIDL() {


    fun login(bridgeContext: BridgeMethodRegistry, params: ParamModel, callback: CompletionBlock<ResultModel>) {
        val context = bridgeContext.ownerActivity
        if (context == null) {
            callback.onFailure(
                0,
                "context is null"
            )
            return
        }
        // The host login call takes an Activity, so an owner that cannot be converted ends the
        // request with code 0.
        val activity = TelecomApi.toActivity(context)
        if (activity == null) {
            callback.onFailure(
                0,
                "context can not convert to activity"
            )
            return
        }


        val hostUserDepend = DependManager.getUserDepend()
        if (hostUserDepend != null) {
            val keepOpen = params.keepOpen
            if (hostUserDepend.hasLogin()) {
                val result = ModelFactory.createModel(ResultModel::class)
                result.setStatus("loggedIn")
                result.setAlreadyLoggedIn(true)
                // The result is sent before the view is closed, so the caller still gets it when
                // keepOpen is false.
                callback.onSuccess(result)
                if (!keepOpen) {
                    DependManager.getRouterDepend()?.closeView(bridgeContext, "", false)
                }
                return
            } else {
                // Each context value is turned into a string by the template, so a null value
                // becomes "null"; for example {"from": 3} yields {"from": "3"}.
                var extraInfo = mutableMapOf<String, String>()
                params.context?.keys?.forEach {
                    extraInfo[it] = "${params.context?.get(it)}"
                }
                // With keepOpen the three-argument login is used and the view stays; otherwise
                // keepOpen false goes in LoginParamsExt and the view is closed as soon as login
                // returns, before its callback can fire.
                val isHandled = if (keepOpen) {
                    hostUserDepend.login(activity, LoginStatusCallback(hostUserDepend, callback), extraInfo)
                } else {
                    val extParams = IHostUserDepend.LoginParamsExt().apply {
                        this.keepOpen = keepOpen
                    }
                    val handled = hostUserDepend.login(
                        activity, LoginStatusCallback(
                            hostUserDepend, callback
                        ), extraInfo, extParams
                    )
                    DependManager.getRouterDepend()?.closeView(bridgeContext, "", false)
                    handled
                }
                // A non-null return means the response is pending on LoginStatusCallback; a null
                // return falls through to the failure below.
                if (isHandled != null) return
            }

        }
        // Reached both when the dependency is missing and when the host login returned null.
        callback.onFailure(0, "hostUserDepend is null")
    }




    override fun handle(
        context: BridgeMethodRegistry,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        login(context, params, callback)
    }

    /**
     * Bridges the host login outcome to the bridge callback, keeping the dependency so login state
     * can be read again once the flow ends.
     */
    private class LoginStatusCallback(
        private val hostUserDepend: IHostUserDepend,
        private val block: CompletionBlock<AbsXLoginMethodIDL.ResultModel>
    ) :
        IHostUserDepend.ILoginStatusCallback {
        override fun onSuccess() {
            // State is read again rather than assumed from onSuccess, so a flow that ends without
            // a login reports "cancelled".
            val hasLogin = hostUserDepend.hasLogin()

            // The event is queued only while LoginStatusChange is active, with isLogin set to the
            // state just read.
            if (com.bytedance.ies.xbridge.event.AppEvent.LoginStatusChange.isActive()) {
                EventCenter.enqueueEvent(Event(AppEvent.LoginStatusChange.eventName,
                    System.currentTimeMillis()).apply {
                    mapParams = mapOf(
                        "isLogin" to hasLogin
                    )
                })
            }
            if (hasLogin) {
                val result = ModelFactory.createModel(AbsXLoginMethodIDL.ResultModel::class)
                result.setStatus("loggedIn")
                // alreadyLoggedIn is false because the login happened in this flow, unlike the
                // early return in login.
                result.setAlreadyLoggedIn(false)
                block.onSuccess(result)
            } else {
                val result = ModelFactory.createModel(AbsXLoginMethodIDL.ResultModel::class)
                result.setStatus("cancelled")
                result.setAlreadyLoggedIn(false)
                block.onSuccess(result)
            }

        }

        /**
         * A failed host login is still delivered through block.onSuccess with status "cancelled",
         * so callers never receive onFailure from this callback.
         */
        override fun onFail() {
            if (com.bytedance.ies.xbridge.event.AppEvent.LoginStatusChange.isActive()) {
                EventCenter.enqueueEvent(
                    Event(
                        AppEvent.LoginStatusChange.eventName,
                        System.currentTimeMillis()
                    ).apply {
                        mapParams = mapOf(
                            "isLogin" to false
                        )
                    }
                )
                EventCenter.enqueueEvent(
                    Event(
                        AppEvent.LoginStatusChange.eventName,
                        System.currentTimeMillis()
                    ).apply {
                        mapParams = mapOf(
                            "isLogin" to false
                        )
                    }
                )
            }

            val result = ModelFactory.createModel(AbsXLoginMethodIDL.ResultModel::class)
            result.setStatus("cancelled")
            result.setAlreadyLoggedIn(false)
            block.onSuccess(result)
        }
    }
}
