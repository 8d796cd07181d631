/*
 * Reads the texture view shrink Int from SettingsManager after giving a patch the chance to answer
 * first, and applies a single default for zero.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.SettingsManager

object CommentPanelTextureViewVideoShrinkGetter : Function0<Int> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Int {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28275)
        if (result.isSupported) {
            return result.result as Int
        }

        val value = SettingsManager.getInstance().getIntValue(CommentPanelTextureViewVideoShrink::class.java)

        // An unset value (0) falls back to 2
        return when {
            // Only exactly 0 is replaced. For example, 3 stays 3 and a negative value such as -1
            // is returned unchanged, with no clamping.
            value == 0 -> 2
            else -> value
        }
    }
}
