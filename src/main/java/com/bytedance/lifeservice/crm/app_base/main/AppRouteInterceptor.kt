/*
 * Renames the route host "mainPage" to "main_page" on matching route intents, logs the last login
 * type, and returns false from the intercept call. The rewritten host is the one
 * AppRouteInterceptorSecond matches, so a "mainPage" route can go on to reach that interceptor.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.content.Context
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class AppRouteInterceptor : IInterceptor {

    companion object {
        private const val TAG = "RouteMainPageInterceptor"
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {
        LsLog.info(TAG, "matchInterceptRules url=${intent?.uri?.host}")
        return intent?.uri?.host == "mainPage"
    }

    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {
        val accountService = ServiceManager.get().getService(IAccountService::class.java)
        val loginType = accountService?.lastLoginInfo?.type
        val lightUri = intent?.uri?.buildUpon()
        lightUri?.authority("main_page")
        intent?.url = lightUri?.build()?.toString()
        LsLog.info(TAG, "onInterceptRoute loginType=$loginType|url=${intent?.url}")
        return false
    }
}
