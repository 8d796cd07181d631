/*
 * Handles routes to host "main_page" only while MainActivity is the top activity. A non-empty
 * "tab" query parameter is posted on the event bus as an OpenTabEvent carrying the full URI, and
 * the route is reported handled by returning true. A missing or empty tab, or any other top
 * activity, returns false.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.content.Context
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.router.RouteIntent
import com.bytedance.router.interceptor.IInterceptor
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class AppRouteInterceptorSecond : IInterceptor {

    companion object {
        private const val TAG = "RouteOpenTabInterceptor"
    }

    override fun matchInterceptRules(intent: RouteIntent?): Boolean {
        return intent?.uri?.host == "main_page"
    }

    override fun onInterceptRoute(context: Context?, intent: RouteIntent?): Boolean {
        val isMainActivity = ActivityStack2.getTopActivity() is MainActivity
        if (!isMainActivity) {
            return false
        }
        val tabParam = intent?.uri?.getQueryParameter("tab")
        // Rejects both an absent parameter and an empty one.
        if (tabParam != null && DefaultPathUtils.isNotNullOrEmpty(tabParam)) {
            LsLog.info(TAG, "onInterceptRoute tab=$tabParam")
            // intent!! cannot fail here, because a non-null tabParam could only come from
            // intent?.uri.
            EventBusWrapper.post(OpenTabEvent(intent!!.uri))
            return true
        }
        return false
    }
}
