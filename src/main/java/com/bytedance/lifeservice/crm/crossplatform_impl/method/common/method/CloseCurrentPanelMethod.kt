/*
 * Finds the activity behind the container's Context and finishes it.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.ss.android.ugc.aweme.base.utils.ViewUtils

/** closeCurrentPanel: closes the screen the calling container shows in. */
class CloseCurrentPanelMethod : XCoreBridgeMethod() {
    override fun getName(): String = "closeCurrentPanel"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        // ViewUtils resolves the provided Context to its Activity; with no context or no activity
        // the call fails with code 0.
        val activity = provideContext(Context::class.java)?.let { ViewUtils.getActivity(it) }
        if (activity == null) {
            onFailure(callback, 0, "no activity")
            return
        }
        // Success is sent right after finish is requested, while the activity is still finishing.
        activity.finish()
        onSuccess(callback, emptyMap())
    }
}
