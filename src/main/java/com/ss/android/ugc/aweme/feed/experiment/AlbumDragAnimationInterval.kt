/*
 * Ties the album_drag_animation_interval AB key to a lazily read Float. The getter returns
 * interval, 1.5 by default, whenever the stored value is negative.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group

@ABKey("album_drag_animation_interval")
object AlbumDragAnimationInterval {
    private val intervalLazy: Lazy<Float> = lazy(AlbumDragAnimationIntervalGetter)

    @Group(isDefault = true, value = "线上样式")
    internal var interval: Float = 1.5f
}
