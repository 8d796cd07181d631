/*
 * Top-level builders that make Android drawables from lambda blocks. shapeDrawable and
 * stateListDrawable run the block on a GradientDrawableWrapper or StateListBuilder around a fresh
 * platform drawable, then return that drawable. The circle and rectangle helpers are preset shape
 * blocks, and rippleDrawable hands off to RippleFactory.
 */
package com.bytedance.commerce.base.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.graphics.drawable.DrawableCompat
import com.bytedance.commerce.base.drawable.model.Shape

fun shapeDrawable(init: IGradientDrawable.() -> Unit): Drawable =
    GradientDrawableWrapper(GradientDrawable()).also { it.init() }.drawable

fun stateListDrawable(init: StateListScope.() -> Unit): Drawable =
    StateListBuilder(StateListDrawable()).also { it.init() }.drawable

fun circleShape(diameter: Int, color: Int): Drawable = shapeDrawable {
    shape = Shape.Oval
    solidColor = color
    size {
        width = diameter
        height = diameter
    }
}

/**
 * NaN means no radius was passed, so the corners are left as they are; any other value, even 0, is
 * applied.
 */
fun rectangleShape(width: Int, height: Int, color: Int, cornerRadius: Float = Float.NaN): Drawable = shapeDrawable {
    shape = Shape.Rectangle
    size {
        this.width = width
        this.height = height
    }
    if (!cornerRadius.isNaN()) {
        this.cornerRadius = cornerRadius
    }
    solidColor = color
}

fun layerDrawable(vararg layers: Drawable): Drawable =
    LayerDrawable(layers)

fun rippleDrawable(color: Int, content: Drawable, drawable: Drawable? = null): Drawable = RippleFactory(color, content, drawable).drawable

/**
 * A null input gives null; the tint goes onto a DrawableCompat-wrapped copy, never onto the
 * caller's drawable.
 */
fun tintDrawable(color: Int, drawable: Drawable?): Drawable? = drawable?.let { originDrawable ->
    originDrawable.copy {
        DrawableCompat.wrap(this)
    }.also {
        DrawableCompat.setTint(it, color)
    }
}

// Creates a mutable copy from the drawable's constant state so changes don't affect the original.
fun Drawable.copy(init: (Drawable.() -> Unit)): Drawable = checkNotNull(constantState?.newDrawable()?.mutate()) { "Required value was null." }.also { it.init() }
