/*
 * Bundles a StoryPublishInfo with an ISocialVideoEditGenerator as one data class compared by
 * value.
 */
package com.ss.android.ugc.aweme.services.social

import com.bytedance.hotfix.base.ChangeQuickRedirect

data class SocialExpressGeneratorParam(
    val publishInfo: StoryPublishInfo,
    val generator: ISocialVideoEditGenerator
) {
    companion object {
        private var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
