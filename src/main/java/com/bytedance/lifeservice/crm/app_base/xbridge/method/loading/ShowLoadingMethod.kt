/*
 * Shows or re-arms the loading overlay of the current bullet root container for a web caller. The
 * timeout is computed first, then the container and its CommonLoadingView are checked, and any
 * failed check ends the call with code 0. The view that was found is stored in a field so that
 * release can reset it afterwards.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.loading

import com.bytedance.android.ktx.resource.dipToIntPx
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.DefaultBulletRootContainer
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.views.common.CommonLoadingView
import com.bytedance.lifeservice.crm.crossplatform_api.containerBridge
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.xbridge.cn.protocol.XBridgeMethodProtocol
import com.ss.android.ugc.aweme.base.utils.ScreenUtils

/**
 * Used when loadingDuration is missing or is not positive.
 */
private const val defaultTimeOutMilliSec = 30000L


class ShowLoadingMethod: ShowLoadingBaseMethod(), XBridgeMethodProtocol {

    /**
     * Holds the view from the last successful lookup, so release resets that view.
     */
    private var loadingView: CommonLoadingView? = null

    override fun handle(params: ShowLoadingParams, callback: CompletionBlock<ShowLoadingResult>, type: XBridgePlatformType) {
        val customLoadingText = params.text
        val jsonObject = params.toJSON()
        // optLong drops a fraction, so 1500.7 becomes 1500, and a missing key gives 30000.
        var timeOutSec = jsonObject.optLong("loadingDuration", defaultTimeOutMilliSec)
        // A value of 0 or -5 is replaced by 30000.
        if (timeOutSec <= 0L) {
            timeOutSec = defaultTimeOutMilliSec
        }
        val bulletRootContainer = containerBridge

        if (bulletRootContainer == null) {
            callback.onFailure(0, "bullet root container is null")
            return
        }

        // When the container is not loaded, the call fails with "containerView is not visible to
        // user" and nothing is shown.
        if (bulletRootContainer.isLoaded()) {
            // If the container is not a DefaultBulletRootContainer, or its view is not a
            // CommonLoadingView, the call fails and returns before assigning, so the field keeps
            // any earlier view.
            loadingView =
                (bulletRootContainer as? DefaultBulletRootContainer)?.loadingView as? CommonLoadingView
                    ?: return callback.onFailure(0, "loading view is null")
            LsLog.debug(name, "showLoading, isShowing:${loadingView?.isLoadingShowing()}, duration:$timeOutSec")

            // Both branches reschedule with the same timeout, but an overlay that is already
            // showing is first flagged with shouldInterceptorHide.
            if (loadingView?.isLoadingShowing() == true) {
                loadingView?.shouldInterceptorHide = true
                loadingView?.scheduleShow(timeOutSec)
            } else {
                loadingView?.scheduleShow(timeOutSec)
            }

            loadingView?.setLoadingText(customLoadingText)
            // Only an explicit true applies the mask, so null or false leaves it untouched. Here
            // setLoadingMaskView receives 0.
            if (params.disableGesture == true) {
                // The bullet context here carries no schema model union (no schema params are parsed), so
                // the nav bar reads as shown.
                val hideNavBar = false
                // Leave the status bar and back button area uncovered by the mask
                loadingView?.setLoadingMaskView(if (hideNavBar) {
                    ScreenUtils.getStatusBarHeight() + ((params.heightForBackButton as? Int)?.let {
                        it.dipToIntPx()
                    } ?: (44.dipToIntPx()))
                } else 0)
            }
        } else {
            callback.onFailure(0, "containerView is not visible to user")
            return
        }

        // Success is reported only after the view has been rescheduled and its text set.
        callback.onSuccess(XBridgeUtils.createModel(ShowLoadingBaseMethod.ShowLoadingResult::class.java))
    }

    /**
     * Resets the stored view, or does nothing if no lookup ever succeeded.
     */
    override fun release() {
        loadingView?.reset()
    }
}
