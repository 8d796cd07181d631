/*
 * Produces the ImageWorksExpOpt for the lazy holder, trying three sources in order: a supported
 * patch result, then the value stored in ABManager, then
 * ImageWorksExperienceOptimization.settings.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager
import com.ss.android.ugc.aweme.feed.experiment.ImageWorksExperienceOptimization.ImageWorksExpOpt

object ImageWorksExperienceOptimizationGetter : Function0<ImageWorksExpOpt> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): ImageWorksExpOpt {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28256)
        if (result.isSupported) {
            return result.result as ImageWorksExpOpt
        }

        // The nullable cast sends a null value to the settings fallback. A non-null value of
        // another type would instead throw ClassCastException at this cast.
        return ABManager.getInstance().getValueSafely(ImageWorksExperienceOptimization::class.java) as ImageWorksExpOpt? ?:
            ImageWorksExperienceOptimization.settings
    }
}
