// Stands in for the older web JS bridge's message (absent SDK): one call from a page, with its
// callback id and params.
package com.bytedance.ies.web.jsbridge

import org.json.JSONObject

class JsMessage {
    @JvmField var type: String? = null
    @JvmField var func: String? = null
    @JvmField var callbackId: String? = null
    @JvmField var version: Int = 0
    @JvmField var needCallback: Boolean = false
    @JvmField var permissionGroup: String? = null
    @JvmField var params: JSONObject? = null
}
