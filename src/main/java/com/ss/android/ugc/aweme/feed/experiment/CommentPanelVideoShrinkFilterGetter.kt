/*
 * Reads the video shrink filter Float from SettingsManager and returns it unchanged, with no
 * fallback or range check. When a patch reports support, its result is cast to Float and returned
 * instead.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.SettingsManager

object CommentPanelVideoShrinkFilterGetter : Function0<Float> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Float {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28249)
        if (result.isSupported) {
            return result.result as Float
        }

        return SettingsManager.getInstance().getFloatValue(CommentPanelVideoShrinkFilter::class.java)
    }
}
