/*
 * Ties the comment_panel_video_shrink AB key to a lazily read Boolean flag.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("comment_panel_video_shrink")
object CommentPanelVideoShrink {
    private val enabledLazy: Lazy<Boolean> = lazy(CommentPanelVideoShrinkGetter)
}
