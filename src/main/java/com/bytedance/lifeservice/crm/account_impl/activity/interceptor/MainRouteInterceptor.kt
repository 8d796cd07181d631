/*
 * Copies account credentials from a matched webview route's query parameters into AccountManager
 * without ever blocking navigation. onInterceptRoute reads the root life account id first, then
 * the confer token, and stores each one that is present. Every path returns false, so the route
 * always proceeds.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.interceptor

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.schema.utils.getQueryParameterSafely
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager

class MainRouteInterceptor : IInterceptor {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        // When patchRedirect supplies a supported result, that result is returned and the body
        // below is skipped.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, routeIntent), this, patchRedirect, false, 266)
        if (proxy.isSupported) {
            return (proxy.result as Boolean)
        }

        val uri = routeIntent?.getUri() ?: return false

        // If the account id is absent, the method returns before the token is read. So a uri with
        // only merchant_confer_token leaves conferToken unchanged.
        uri.getQueryParameterSafely("merchant_root_life_account_id")?.let {
            AccountManager.rootLifeAccountId = it
        } ?: return false

        uri.getQueryParameterSafely("merchant_confer_token")?.let {
            AccountManager.conferToken = it
        } ?: return false

        return false
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {

        val proxy = PatchProxy.proxy(arrayOf<Any?>(intent), this, patchRedirect, false, 267)
        if (proxy.isSupported) {
            return (proxy.result as Boolean)
        }

        // Only urls with this prefix are matched; a null intent or url counts as no match.
        return intent?.url?.startsWith("aweme://webview") ?: false
    }
}
