/*
 * Keeps one replaceable click listener and exposes two fixed objects built around it.
 * clickPushHandler forwards each click to whichever listener is current and returns null when none
 * is set. defaultProvider builds notifications through customProvider when it is non-null, and
 * otherwise through NotificationBuilder.
 */
package com.bytedance.lifeservice.crm.push.dispatch

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import com.bytedance.push.PushBody
import com.bytedance.push.interfaze.y
import com.bytedance.push.interfaze.z
import org.json.JSONObject

object PushClickHub {
    private var clickListener: y? = null

    fun setPushClickListener(listener: y?) {
        clickListener=listener
    }

    val customProvider: z? = null
    /**
     * The lambda reads clickListener at call time, so setPushClickListener may run after this
     * handler is handed out.
     */
    val clickPushHandler: y = y { context, pushLegacy, pushBody -> handleClickPush(context, pushLegacy, pushBody) }
    val defaultProvider = object : z{
        override fun a(context: Context?, sdk: Int, pushBody: PushBody?): Boolean {
            return customProvider?.a(context, sdk, pushBody) ?: false
        }

        override fun b(context: Context?, sdk: Int, pushBody: PushBody?): Boolean {
            return false
        }

        override fun a(context: Context, sdk: Int, pushBody: PushBody, bitmap: Bitmap?): Notification? {
            if(customProvider!=null){
                return customProvider?.a(context,sdk,pushBody,bitmap)
            }

            return NotificationBuilder.buildNotification(context,sdk,pushBody,bitmap)
        }


    }


    private fun handleClickPush(context: Context, pushLegacy: Int, pushBody: PushBody?): JSONObject? {
        return clickListener?.onClickPush(context, pushLegacy, pushBody)
    }

}
