/*
 * Thumbnail view that adds only constructors to the rotating large-zoom base view; its bitmap-rect
 * override returns the base result unchanged.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.views

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet

import com.bytedance.largezoom_view.RotationLargeZoomImageView

class BaseThumbLargeImageView: RotationLargeZoomImageView {

    constructor(context: Context?): super(context)

    constructor(context: Context?, attr: AttributeSet?): super(context, attr)

    override fun getBitmapRect(): RectF {
        return super.getBitmapRect()
    }
}
