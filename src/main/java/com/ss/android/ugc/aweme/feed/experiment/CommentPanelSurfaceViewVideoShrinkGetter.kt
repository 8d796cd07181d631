/*
 * Reads the surface view shrink value as an Int from SettingsManager and returns it with no
 * fallback or range check. The texture view getter, by contrast, maps 0 to 2, so zero reaches
 * callers here unchanged.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.SettingsManager

object CommentPanelSurfaceViewVideoShrinkGetter : Function0<Int> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Int {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28273)
        if (result.isSupported) {
            return result.result as Int
        }

        return SettingsManager.getInstance().getIntValue(CommentPanelSurfaceViewVideoShrink::class.java)
    }
}
