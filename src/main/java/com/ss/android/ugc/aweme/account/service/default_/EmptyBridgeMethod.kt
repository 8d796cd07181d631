package com.ss.android.ugc.aweme.account.service.default_

import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import org.json.JSONObject

/**
 * Reports public access but needs no callback, and handle ignores its params and never calls back.
 */
internal class EmptyBridgeMethod : IBridgeMethod {

    override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
    }

    override fun getAccess(): IBridgeMethod.Access {
        return IBridgeMethod.Access.PUBLIC
    }

    override fun getName(): String {
        return ""
    }

    override fun getNeedCallback(): Boolean {
        return false
    }

    override fun release() {
    }

}
