/*
 * Supplies the share SDK with an extras JSON object that holds a single "wechat" key set to an
 * empty string, unless the hotfix proxy returns its own object.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONObject

class WechatShareExtras : com.bytedance.ug.sdk.share.api.b.i {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun a(): JSONObject {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 1064)
        return if (result.isSupported) {
            result.result as JSONObject
        } else JSONObject().apply {
            put("wechat", "")
        }
    }
}
