/*
 * Adapts a platform GradientDrawable to the IGradientDrawable builder interface. Every setter and
 * block method writes straight into the wrapped drawable, which is what shapeDrawable returns. The
 * stroke, size and corners blocks first fill a new model object, then push all of its values in
 * one platform call, so a later call replaces an earlier one.
 */
package com.bytedance.commerce.base.drawable

import android.graphics.drawable.GradientDrawable
import android.os.Build
import com.bytedance.commerce.base.drawable.model.Corners
import com.bytedance.commerce.base.drawable.model.Shape
import com.bytedance.commerce.base.drawable.model.Size
import com.bytedance.commerce.base.drawable.model.Stroke

class GradientDrawableWrapper(val drawable: GradientDrawable) : IGradientDrawable {

    /**
     * Setting size makes the drawable square; reading it returns only the intrinsic width.
     */
    override var size: Int
        get() = drawable.intrinsicWidth
        set(value) = drawable.setSize(value, value)

    override var shape: Shape = Shape.Rectangle
        set(value) {
            field = value
            drawable.setShape(value.value)
        }

    /**
     * Solid color, gradient colors and orientation are write-only and throw when read.
     */
    override var solidColor: Int
        get() = throw IllegalStateException("don't support getter")
        set(value) = drawable.setColor(value)

    override var colors: IntArray
        get() = throw IllegalStateException("don't support getter")
        set(value) = drawable.setColors(value)

    override var orientation: GradientDrawable.Orientation
        get() = throw IllegalStateException("don't support getter")
        set(value) = drawable.setOrientation(value)

    /**
     * Below API N the getter reports NaN instead of reading the radius.
     */
    override var cornerRadius: Float
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            drawable.cornerRadius
        } else {
            Float.NaN
        }
        set(value) = drawable.setCornerRadius(value)

    override fun stroke(init: Stroke.() -> Unit): Stroke {
        return Stroke().also {
            it.init()
            drawable.setStroke(it.width, it.color, it.dashWidth, it.dashGap)
        }
    }

    override fun size(init: Size.() -> Unit): Size {
        return Size().also {
            it.init()
            drawable.setSize(it.width, it.height)
        }
    }

    override fun corners(init: Corners.() -> Unit): Corners = Corners()
        .also {
            it.init()
            drawable.cornerRadii = toCornerRadii(it)
        }

    /**
     * GradientDrawable takes eight values, an x and a y radius per corner, clockwise from
     * top-left, so each corner's value is repeated.
     */
    private fun toCornerRadii(corners: Corners): FloatArray = with(corners) {
        floatArrayOf(
            topLeft.orRadius(), topLeft.orRadius(), topRight.orRadius(), topRight.orRadius(),
            bottomRight.orRadius(), bottomRight.orRadius(), bottomLeft.orRadius(), bottomLeft.orRadius()
        )
    }
}
