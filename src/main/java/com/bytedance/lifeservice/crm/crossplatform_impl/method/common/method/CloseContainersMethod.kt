/*
 * Finishes a consecutive run of BulletContainerActivity pages, from the container whose id is
 * reactIdFrom through the one whose id is reactIdEnd. closeContainers walks
 * ActivityStack2.getActivities in the order returned, using two flags: one set at the start
 * container, one set at the end container. With a missing reactIdEnd, the current container's
 * session id is used instead. Activities of other types are never finished.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.CloseSerialHybridPageMethod
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2

class CloseContainersMethod : CloseSerialHybridPageMethod() {

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun handle(
        xBridgeParamModel: CloseSerialHybridPageParams,
        completionBlock: CompletionBlock<CloseSerialHybridPageResult>,
        xBridgePlatformType: XBridgePlatformType
    ) {
        closeContainers(
            xBridgeParamModel,
            completionBlock,
            xBridgePlatformType
        )
    }

    fun closeContainers(
        params: CloseSerialHybridPageParams,
        callback: CompletionBlock<CloseSerialHybridPageResult>,
        xBridgePlatformType: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(params, callback, xBridgePlatformType),
                this,
                patchRedirect,
                false,
                3186
            ).isSupported
        ) {
            return
        }
        val reactIdFrom = params.reactIdFrom
        var reactIdEnd = params.reactIdEnd
        if (reactIdFrom.isNullOrEmpty()) {
            // A missing start id is the only failure; it is reported with code -1.
            callback.onFailure(-1, "reactIdFrom is empty")
            return
        }
        if (reactIdEnd.isNullOrEmpty()) {
            // If no bullet container is found, reactIdEnd stays null.
            reactIdEnd =
                BridgeContextUtils.getBulletContainer(contextProviderFactory)?.getSessionId()
        }
        val activities = ActivityStack2.getActivities()
        var removeContainer = false
        var afterEnd = false
        // For order [A=from, B, C=end, D], A, B and C finish and D stays. If the end comes before
        // the start, only the start finishes. If the end is never met, every container after the
        // start finishes.
        activities.forEach {
            if (it is BulletContainerActivity) {
                if (it.containerId == reactIdFrom) {
                    removeContainer = true
                    it.finish()
                } else if (it.containerId == reactIdEnd) {
                    afterEnd = true
                    if (removeContainer) {
                        it.finish()
                    }
                } else if (removeContainer && !afterEnd) {
                    it.finish()
                }
            }
        }

        // Success is reported even when no container id matched.
        callback.onSuccess(XBridgeUtils.createModel(CloseSerialHybridPageResult::class.java))
    }
}
