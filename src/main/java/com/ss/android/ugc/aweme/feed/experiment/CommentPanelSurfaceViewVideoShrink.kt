/*
 * Ties the comment_panel_surfaceView_video_shrink settings key to a lazily read Int supplied by
 * its getter.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.settings.SettingsKey

@SettingsKey("comment_panel_surfaceView_video_shrink")
object CommentPanelSurfaceViewVideoShrink {
    private val shrinkLazy: Lazy<Int> = lazy(CommentPanelSurfaceViewVideoShrinkGetter)
}
