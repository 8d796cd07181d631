/*
 * Ties the comment_panel_textureView_video_shrink settings key to a lazily read Int, which its
 * getter defaults.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("comment_panel_textureView_video_shrink")
object CommentPanelTextureViewVideoShrink {
    private val shrinkLazy: Lazy<Int> = lazy(CommentPanelTextureViewVideoShrinkGetter)
}
