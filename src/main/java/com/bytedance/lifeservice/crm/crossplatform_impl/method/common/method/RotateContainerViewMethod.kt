/*
 * Handles a bridge call that locks the hosting activity to landscape or portrait.
 * handleSetOrientation takes the activity from the container when it is a BulletActivityWrapper.
 * It then posts an OpenBrowserConfig event on EventBusWrapper to hide or show the tab bar
 * container, sets requestedOrientation, and reports success.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.content.pm.ActivityInfo
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.bullet.core.container.BulletActivityWrapper
import com.bytedance.lifeservice.crm.crossplatform_api.container
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.RotateContainerViewMethod as AbsRotateContainerViewMethodIDL
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.RotateContainerViewMethod.RotateContainerViewParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.RotateContainerViewMethod.RotateContainerViewResult
import com.bytedance.lifeservice.crm.tab_bar.OpenBrowserConfig
import com.ss.android.ugc.aweme.utils.EventBusWrapper

class RotateContainerViewMethod : AbsRotateContainerViewMethodIDL() {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    @Override
    override fun handle(params: RotateContainerViewParams, callback: CompletionBlock<RotateContainerViewResult>, type: XBridgePlatformType) {
        handleSetOrientation(params, callback, type)
    }

    fun handleSetOrientation(
        params: RotateContainerViewParams,
        callback: CompletionBlock<RotateContainerViewResult>,
        type: XBridgePlatformType
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    params,
                    callback,
                    type
                ), this, quickRedirect, false, 3275
            ).isSupported
        ) {
            return
        }
        // Any container that is not a BulletActivityWrapper yields a null activity and the -3
        // failure below.
        val activity = (container as? BulletActivityWrapper)?.activity
        val duration = params.animateDuration ?: 0L
        val isLandscape = params.landscape
        // This failure returns before any event is posted, so the tab bar state is untouched when
        // there is no activity.
        if (activity == null) {
            callback.onFailure(-3, "empty activity")
            return
        }
        // The event carries the inverse of landscape: landscape true posts
        // OpenBrowserConfig(false) to hide the tab bar, and false posts true to show it.
        if (isLandscape){
            // 隐藏tabBarContainer
            EventBusWrapper.post(OpenBrowserConfig(false))
        } else {
            // 展示tabBarContainer
            EventBusWrapper.post(OpenBrowserConfig(true))
        }
        // These are fixed orientations rather than sensor-driven ones, so the screen keeps this
        // orientation until another call changes it.
        activity.requestedOrientation = if (isLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        callback.onSuccess(com.bytedance.ies.xbridge.utils.XBridgeUtils.createModel(RotateContainerViewResult::class.java))
    }
}
