/*
 * Implements a bridge call that shows or hides the tab bar. It posts an OpenBrowserConfig event on
 * the event bus carrying the requested visibility, then reports success with an empty result
 * model.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.tab_bar.OpenBrowserConfig
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class ShowTabbarMethod : ShowTabbarMethod2() {

    override fun handle(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        setTabbarVisibility(params, callback, type)
    }

    private fun setTabbarVisibility(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        if (params.shouldShowTabbar) {
            EventBusWrapper.post(OpenBrowserConfig(true))
        } else {
            EventBusWrapper.post(OpenBrowserConfig(false))
        }
        // Success is reported as soon as the event is posted; nothing here checks whether any
        // subscriber acted on it.
        callback.onSuccess(
            XBridgeUtils.createModel(Result2::class.java)
        )
    }
}
