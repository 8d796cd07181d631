/*
 * Opens the system dialer with a number filled in and reports whether the dialer activity could be
 * started.
 */
package com.bytedance.lifeservice.crm.utils.dial

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog

object PhoneDialHelper {
    @JvmField
    var redirect:ChangeQuickRedirect? = null
    private val TAG = "LsDialManager"
        fun dial(context:Context, phone:String?):Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, phone),this,redirect,false,8253)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            var opend = false
            try {
                // ACTION_DIAL only fills in the number and the user still has to press call, so no
                // call permission is needed.
                val intent =
                    Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                // Lets a context that is not an Activity start the dialer; without the flag that
                // start would throw.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                opend = true
            } catch (e:Exception) {
                // Any failure, such as no app handling tel: URIs, is logged and leaves the result
                // false.
                LsLog.error(TAG, "openDial fail", e)
            }
            return opend
        }
    }
