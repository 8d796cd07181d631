/*
 * Ties the image_support_slide AB key to a lazily read Boolean and marks enabled = true as the
 * default group, though the getter never reads enabled.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group

@ABKey("image_support_slide")
object ImageSupportSlide {
    private val enabledLazy: Lazy<Boolean> = lazy(ImageSupportSlideGetter)

    @Group(isDefault = true, value = "线上样式")
    private var enabled: Boolean = true
}
