/*
 * Supplies neutral video-speed behaviour: setters and resets do nothing, both checks answer false
 * and the speed query answers 1.0f. Every method except setSpeedHelperVmLegaValue first hands its
 * arguments to PatchProxy with the shared changeQuickRedirect. A supported result is returned, or
 * ends the call, in place of the default. No state is kept between calls, so the order in which
 * callers use these methods has no effect here.
 */
package com.ss.android.ugc.aweme.feed.service

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.feed.model.Aweme

class VideoSpeedServiceDefaultImpl : IVideoSpeedService {
    override fun setVideoSpeed(activity: Activity, aid: String?, enterMethod: String?, enterFrom: String?, playSpeed: Float) {
        // Some arguments may be null, so the array is typed Array<Any?>, and playSpeed is boxed to
        // a Float inside it.
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity,aid,enterMethod,enterFrom,playSpeed),
                this,
                changeQuickRedirect,
                false,
                29508
            ).isSupported
        ) {
            return
        }
    }

    override fun isAllowSetSpeed(aweme: Aweme): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(aweme),
                this,
                changeQuickRedirect,
                false,
                29504
            )
        if (result.isSupported) {
            // The cast assumes the redirect produced a Boolean, and any other type throws
            // ClassCastException.
            return result.result as Boolean
        }
        return false
    }


    /**
     * Unlike every other method in this class, this body consults no redirect, so
     * changeQuickRedirect can never take it over.
     */
    override fun setSpeedHelperVmLegaValue(isPlaying: Boolean, needResetSpeed: Boolean) {
    }

    override fun isAllowInheritScene(activity: Activity, aid: String?, enterMethod: String?, enterFrom: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(activity, aid, enterMethod, enterFrom),
                this,
                changeQuickRedirect,
                false,
                29509
            )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }


    override fun getVideoSpeed(activity: Activity, aid: String?, enterMethod: String?, enterFrom: String?): Float {
        val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(activity, aid, enterMethod, enterFrom),
                this,
                changeQuickRedirect,
                false,
                29507
            )
        if (result.isSupported) {
            // A redirect must supply a Float here; the 1.0f below applies only when no supported
            // result comes back.
            return result.result as Float
        }
        return 1.0f
    }


    override fun resetVideoSpeed(activity: Activity, speed: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(activity, speed),
                this,
                changeQuickRedirect,
                false,
                29506
            ).isSupported
        ) {
            return
        }
    }

    override fun setActionsViewModelValue(activity: Activity, aid: String?, enterMethod: String?, enterFrom: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, aid, enterMethod, enterFrom),
                this,
                changeQuickRedirect,
                false,
                29505
            ).isSupported
        ) {
            return
        }
    }
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
