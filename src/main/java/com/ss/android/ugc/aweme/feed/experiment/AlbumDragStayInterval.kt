/*
 * Ties the album_drag_stay_interval AB key to a lazily read Float, with interval 1.0 as the
 * getter's fallback.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group

@ABKey("album_drag_stay_interval")
object AlbumDragStayInterval {
    private val intervalLazy: Lazy<Float> = lazy(AlbumDragStayIntervalGetter)

    @Group(isDefault = true, value = "线上样式")
    internal var interval: Float = 1.0f
}
