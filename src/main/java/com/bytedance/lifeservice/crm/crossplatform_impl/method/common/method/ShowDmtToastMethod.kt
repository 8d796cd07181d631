/*
 * Answers "showDmtToast" by showing a positive-style toast built from the "msg" param with the
 * application context.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.getString

class ShowDmtToastMethod : XCoreBridgeMethod() {
    override fun getName(): String = "showDmtToast"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // Only the key's presence is checked, not its content, so a present but empty message
        // still produces a toast and a success.
        if (!params.hasKey("msg")) {
            onFailure(callback, 0, "no params found")
            return
        }
        val msg = params.getString("msg")
        DmtToast.makePositiveToast(AppContextManager.getApplicationContext(), msg).show()
        onSuccess(callback, emptyMap())
    }
}
