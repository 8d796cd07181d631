/*
 * Inert IBridgeMethod: public access, empty name, no callback needed, and handle and release do
 * nothing.
 */
package com.ss.android.ugc.aweme.account.service.default_

import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import org.json.JSONObject

internal class EmptyBridgeMethod : IBridgeMethod {

    override fun handle(params: JSONObject, callback: IBridgeMethod.ICallback) {
    }

    override val access: IBridgeMethod.Access
        get() = IBridgeMethod.Access.PUBLIC

    override val name: String
        get() = ""

    /**
     * False matches handle, which never calls the ICallback.
     */
    override val needCallback: Boolean
        get() = false

    override fun release() {
    }

}
