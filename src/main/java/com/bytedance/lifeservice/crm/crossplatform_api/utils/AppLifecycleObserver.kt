/*
 * Turns foreground and background transitions from AppForegroundMonitor into broadcasts sent
 * through BulletBroadcaster. Each broadcast is a JSONObject whose eventName is appDidBecomeActive
 * or appDidEnterBackground. The singleton's isFirstResume flag swallows the first onForeground
 * call, so only later returns to the foreground are broadcast. Every onBackground that passes the
 * PatchProxy check is broadcast.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.a.AppForegroundMonitor
import org.json.JSONObject

object AppLifecycleObserver: AppForegroundMonitor.ForegroundListener{

    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Starts true and is cleared exactly once; nothing sets it back.
     */
    private var isFirstResume: Boolean = true

    override fun onForeground(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                2518
            ).isSupported
        ) return

        if (isFirstResume) {
            isFirstResume = false
            return
        }

        val json = JSONObject()
        json.put("eventName", "appDidBecomeActive")
        BulletBroadcaster.broadcast(json)
    }

    override fun onBackground(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                false,
                2519
            ).isSupported
        ) return

        val json = JSONObject()
        json.put("eventName", "appDidEnterBackground")
        BulletBroadcaster.broadcast(json)
    }
}
