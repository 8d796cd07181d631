/*
 * Supplies host details to the share SDK. c returns an empty JSON object, a returns the app id as
 * text, and b returns the AppLog device id. The two-argument a does nothing. Each getter first
 * lets the hotfix proxy provide the value.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import org.json.JSONObject

class ShareHostInfoImpl : com.bytedance.ug.sdk.share.api.b.a_2 {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun c(): JSONObject {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1040)
        return if (result.isSupported) {
            result.result as JSONObject
        } else JSONObject()
    }

    override fun a(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1041)
        return if (result.isSupported) {
            result.result as String
        } else AppContextManager.getAppId().toString()
    }

    override fun a(context: Context?, text: String?) {

    }

    override fun b(): String {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1042)
        return if (result.isSupported) {
            result.result as String
        } else AppLog.getDid()
    }
}
