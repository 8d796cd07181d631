package com.bytedance.lifeservice.crm.app_base.xbridge.method.loading

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common.CommonLoadingView
import com.bytedance.lifeservice.crm.crossplatform_api.containerBridge
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol

class HideLoadingMethod : HideLoadingBaseMethod(), XBridgeMethodProtocol {

    override fun handle(params: HideLoadingParams, callback: CompletionBlock<HideLoadingResult>, type: XBridgePlatformType) {
        val bulletRootContainer = containerBridge
        // Without a container there is nothing to hide, so the call still succeeds
        if (bulletRootContainer != null) {
            // When the container has no CommonLoadingView, there is nothing to hide, so the
            // call still succeeds.
            val customLoadingView = (bulletRootContainer as? DefaultBulletRootContainer)?.loadingView as? CommonLoadingView
            customLoadingView?.hideManually()
        }
        // Also reached when there is no container at all.
        callback.onSuccess(XBridgeUtils.createModel(HideLoadingBaseMethod.HideLoadingResult::class.java))
    }

    /**
     * Holds no state, so there is nothing to free.
     */
    override fun release() {

    }
}
