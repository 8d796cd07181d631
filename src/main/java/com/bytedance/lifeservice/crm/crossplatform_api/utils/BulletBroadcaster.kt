/*
 * Logs a JSON payload, then posts it through EventBusWrapper as a NotificationEvent named
 * notification. AppLifecycleObserver sends its foreground and background events this way.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils

import android.util.Log
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.NotificationEvent
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import org.json.JSONException
import org.json.JSONObject

object BulletBroadcaster {
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     *  广播
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun broadcast(params: JSONObject) {
        // Unlike the instance methods elsewhere, this check passes null as the receiver and true
        // as the fourth argument.
        if (PatchProxy.proxy(
                arrayOf(params),
                null,
                changeQuickRedirect,
                true,
                2509
            ).isSupported
        ) return

        // The whole payload is written to the debug log on every call.
        Log.d("bullet", "broadcastMethod params:$params")
        EventBusWrapper.post(NotificationEvent("notification", params))
    }
}
