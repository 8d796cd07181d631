/*
 * Handles the customer-service bubble bridge call by posting the given URL on the event bus as a
 * BulletUrlUpdateEvent. Whatever subscribes to that event decides what to do with it.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.event.BulletUrlUpdateEvent
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ShowCustomerServiceBubbleMethod2 as BridgeShowCustomerServiceBubbleMethod2
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ShowCustomerServiceBubbleMethod2.Params
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.ShowCustomerServiceBubbleMethod2.Result2
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class ShowCustomerServiceBubbleMethod : BridgeShowCustomerServiceBubbleMethod2() {
    override fun handle(params: Params, callback: CompletionBlock<Result2>, type: XBridgePlatformType) {
        val url = params.getUrl()
        // Success with an empty result is reported right after posting, whether or not any
        // subscriber handled the event.
        EventBusWrapper.post(BulletUrlUpdateEvent(url))
        callback.onSuccess(XBridgeUtils.createModel(Result2::class.java))
    }
}
