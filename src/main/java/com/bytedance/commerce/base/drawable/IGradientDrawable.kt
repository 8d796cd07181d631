/*
 * Plain properties set the shape, size, fill color, gradient colors with their orientation, and
 * corner radius. Three block functions each take a lambda with a Stroke, Size or Corners receiver
 * and return that object.
 */
package com.bytedance.commerce.base.drawable

import android.graphics.drawable.GradientDrawable
import com.bytedance.commerce.base.drawable.model.Corners
import com.bytedance.commerce.base.drawable.model.Shape
import com.bytedance.commerce.base.drawable.model.Size
import com.bytedance.commerce.base.drawable.model.Stroke

/**
 * Receiver of the shapeDrawable DSL: shape, fill, gradient, corners, stroke and size.
 */
interface IGradientDrawable {
    var size: Int
    var shape: Shape
    var solidColor: Int
    var colors: IntArray
    var orientation: GradientDrawable.Orientation
    var cornerRadius: Float

    fun stroke(init: Stroke.() -> Unit): Stroke

    fun size(init: Size.() -> Unit): Size

    fun corners(init: Corners.() -> Unit): Corners
}
