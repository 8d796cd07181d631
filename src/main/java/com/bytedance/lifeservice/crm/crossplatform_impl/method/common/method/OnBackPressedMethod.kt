/*
 * Sets a flag on the page's LsActivity that decides whether back presses are blocked.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.Context
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.OnBackPressedMethod2
import com.bytedance.lifeservice.crm.uikit.LsActivity
import com.ss.android.ugc.aweme.base.utils.ViewUtils

/** onBackPressed: actionType 1 makes the page's screen block the back press, any other value lets it through. */
class OnBackPressedMethod : OnBackPressedMethod2() {
    override fun handle(params: OnBackPressedParams, callback: CompletionBlock<OnBackPressedResult>, type: XBridgePlatformType) {
        // Only an LsActivity can hold the flag; any other activity, or none at all, fails with
        // code 0.
        val activity = provideContext(Context::class.java)?.let { ViewUtils.getActivity(it) } as? LsActivity
        if (activity == null) {
            callback.onFailure(0, "no screen")
            return
        }
        // 1 blocks and any other value clears; the flag stays as set until the next call changes
        // it.
        activity.blockBackPress = params.actionType.toInt() == 1
        // Success answers with an empty result model.
        callback.onSuccess(XBridgeUtils.createModel(OnBackPressedResult::class.java))
    }
}
