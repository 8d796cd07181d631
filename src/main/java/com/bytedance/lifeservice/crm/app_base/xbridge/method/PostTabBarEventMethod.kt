/*
 * Bridge handler that posts a new IntegerHolder on the shared event bus for subscribers of that
 * type. It then reports success with an empty result, without waiting for any subscriber.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.tab_bar.IntegerHolder
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class PostTabBarEventMethod : RefreshTabbarMethod() {

    override fun handle(params: Params, callback: CompletionBlock<Result2>, type: XBridgePlatformType) {
        EventBusWrapper.post(IntegerHolder())
        callback.onSuccess(XBridgeUtils.createModel(Result2::class.java))
    }

}
