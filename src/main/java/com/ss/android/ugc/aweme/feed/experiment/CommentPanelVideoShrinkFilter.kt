/*
 * Ties the comment_panel_video_shrink_filter settings key to a lazily read Float from its getter.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("comment_panel_video_shrink_filter")
object CommentPanelVideoShrinkFilter {
    private val filterLazy: Lazy<Float> = lazy(CommentPanelVideoShrinkFilterGetter)
}
