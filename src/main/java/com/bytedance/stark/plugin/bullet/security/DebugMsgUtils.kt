/*
 * Shows debug feedback from any thread, using the application returned by ArgusApplicationHolder.
 * debugToast posts a long toast, and debugDialog launches DebugDialogActivity with title, message
 * and optional detail extras. The verify-result overload first merges parameter and result JSON
 * into that detail. When no application is available, both calls do nothing.
 */
package com.bytedance.stark.plugin.bullet.security

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bytedance.ies.argus.api.params.ArgusParams
import com.bytedance.ies.argus.base.ArgusApplicationHolder
import com.bytedance.ies.argus.bean.ArgusVerifyAction
import com.bytedance.ies.argus.bean.VerifyResult
import org.json.JSONObject

object DebugMsgUtils {

    val application:Application?
        get() = ArgusApplicationHolder.Companion.getInstance().getApplication()

    fun debugToast(msg:String) {
        val app = application ?: return
        // Posting to the main looper lets background callers such as sendMsgToLark show toasts.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(app, msg, Toast.LENGTH_LONG).show()
        }
    }

    fun debugDialog(title: String, message: String, params: ArgusParams<*>?, verifyResult: VerifyResult<*>?) {
        // Nothing is shown when verifyResult or its action is null.
        val action: ArgusVerifyAction = verifyResult?.getAction() ?: return
        val jobj = params?.toJSONObject(action)
        val dobj = verifyResult?.toJSONObject(action)
        // The params JSON is copied through a toString round trip before merging. Result entries
        // are then written over it as strings and replace any keys with the same name.
        val merge =  DebugUtils.mergeStrValueJSONObject(jobj?.let { JSONObject(it.toString()) } ?: JSONObject(), dobj)
        debugDialog(title, message, merge)
    }

    fun debugDialog(title: String, message: String, detailObject: JSONObject? = null) {
        Handler(Looper.getMainLooper()).post {
            val app = application ?: return@post
            val intent = Intent(app, DebugDialogActivity::class.java).apply {
                putExtra("title", title)
                putExtra("message", message)
                // A null detail leaves the extra out, so the activity shows only the message.
                detailObject?.apply {
                    putExtra("detail", detailObject.toString())
                }
                // Required because the activity is started from the application context rather
                // than from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            app.startActivity(intent)
        }
    }
}
