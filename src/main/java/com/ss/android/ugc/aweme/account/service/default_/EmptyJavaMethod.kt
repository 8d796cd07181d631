/*
 * Java bridge method whose call ignores both the JsMessage and its params, either of which may be
 * null.
 */
package com.ss.android.ugc.aweme.account.service.default_

import com.bytedance.ies.web.jsbridge.IJavaMethod
import com.bytedance.ies.web.jsbridge.JsMessage
import org.json.JSONObject

internal class EmptyJavaMethod : IJavaMethod {
    override fun call(message: JsMessage?, params: JSONObject?) {

    }
}
