/*
 * Sends the login-choice route to the email login page when AccountManager's installed-app flag is
 * false. The router calls matchInterceptRules first, and onInterceptRoute runs only when it
 * matches. onInterceptRoute then rewrites the url in place and returns false, so navigation goes
 * on to the new target.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.interceptor

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager

class LoginRouteInterceptor : IInterceptor {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {

        // A supported patch result replaces the method's own logic and is returned as the Boolean
        // answer.
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, intent), this, patchRedirect, false, 264)
        if (proxy.isSupported) {
            return (proxy.result as Boolean)
        }

        // A null intent is left unchanged, and false is still returned.
        intent?.run {
            url = "bd_email_login"
        }
        return false
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {

        val proxy = PatchProxy.proxy(arrayOf<Any?>(intent), this, patchRedirect, false, 265)
        if (proxy.isSupported) {
            return (proxy.result as Boolean)
        }

        return intent?.url == "bd_login_choose" && !AccountManager.isLarkInstalled
    }

}
