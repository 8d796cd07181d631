/*
 * Implements the video composer service for the default experiment: it reports DEFAULT as its
 * experiment type, while its preview and silent-publish methods do nothing beyond an early-return
 * check, so neither callback is ever invoked.
 */
package com.ss.android.ugc.aweme.services.social

import android.app.Activity
import android.content.Intent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.services.social.composer.VideoComposer

class DefaultVideoComposerService : IVideoComposerService {

    override fun experimentType(): IVideoComposerService.ExperimentType = IVideoComposerService.ExperimentType.DEFAULT

    override fun preview(
        activity: Activity,
        videoComposer: VideoComposer,
        function: ((Intent) -> Unit)?
    ) {
        // If PatchProxy.proxy reports isSupported the method returns at once; otherwise it falls
        // through the empty body, so the result is the same.
        if (PatchProxy.proxy(arrayOf(activity, videoComposer, function), this, changeQuickRedirect, false, 35396).isSupported) {
            return
        }
    }

    override fun silentPublish(
        activity: Activity,
        videoComposer: VideoComposer,
        function: ((Intent) -> Unit)?,
        function1: ((String) -> Unit)?
    ) {
        if (PatchProxy.proxy(arrayOf(activity, videoComposer, function, function1), this, changeQuickRedirect, false, 35397).isSupported) {
            return
        }
    }

    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
