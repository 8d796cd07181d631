/*
 * Reads the image slide flag from ABManager as a Boolean and returns it directly, without
 * consulting ImageSupportSlide.enabled. A supported patch result takes precedence over it.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager

object ImageSupportSlideGetter : Function0<Boolean> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Boolean {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28264)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return ABManager.getInstance().getBooleanValue(ImageSupportSlide::class.java)
    }
}
