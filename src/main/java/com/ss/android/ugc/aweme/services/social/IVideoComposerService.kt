/*
 * Declares the service that previews or silently publishes a VideoComposer from an Activity, plus
 * the experiment type an implementation belongs to.
 */
package com.ss.android.ugc.aweme.services.social

import android.app.Activity
import android.content.Intent
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.services.social.composer.VideoComposer

interface IVideoComposerService {
    fun experimentType(): ExperimentType

    fun preview(activity: Activity, composer: VideoComposer, function: ((Intent) -> Unit)? = null)

    /**
     * Both callbacks default to null; errorInfoFunction takes a String while function takes an
     * Intent.
     */
    fun silentPublish(activity: Activity, composer: VideoComposer, function: ((Intent) -> Unit)? = null, errorInfoFunction: ((String) -> Unit)? = null)

    enum class ExperimentType {
        DEFAULT, //默认实验
        AVATAR_AND_NEW_USER,
        SHARE_X_TO_DAILY
        ;

        companion object {
            private var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
