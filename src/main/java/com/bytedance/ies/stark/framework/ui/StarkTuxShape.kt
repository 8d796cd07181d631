/*
 * Builds a GradientDrawable from optional fill, stroke, corner and size settings, which are
 * usually set through the starkTuxShape builder function and then turned into a drawable by
 * asDrawable. Fields left null keep the drawable's defaults. Color resource ids are resolved with
 * getAttrColor on the given context. Per-corner radii are mirrored in right-to-left layouts unless
 * reverseInRTL is false.
 */
package com.bytedance.ies.stark.framework.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import com.bytedance.ies.stark.framework.ui.tools.getAttrColor
import com.bytedance.ies.stark.framework.ui.tools.isRTL

class StarkTuxShape {
    var solid: Int? = null
    var solidRes: Int? = null
    var strokeColor: Int? = null
    var strokeColorRes: Int? = null
    var strokeWidth: Int? = null
    var corners: Float? = null
    var topLeftRadius: Float? = null
    var topRightRadius: Float? = null
    var bottomLeftRadius: Float? = null
    var bottomRightRadius: Float? = null
    var height: Int = -1
    var width: Int = -1
    var reverseInRTL = true

    fun asDrawable(ctx: Context): Drawable {
        val drawable = GradientDrawable()
        // A color resource takes precedence over a plain color, even when it cannot be resolved
        if (solidRes != null) {
            getColor(ctx, solidRes)?.let { drawable.setColor(it) }
        } else {
            solid?.let { drawable.setColor(it) }
        }
        // A stroke needs both a width and a color: a color with no width draws no stroke, and an
        // unresolved color resource draws none either.
        strokeWidth?.let { width ->
            if (strokeColorRes != null) {
                getColor(ctx, strokeColorRes)?.let { color -> drawable.setStroke(width, color) }
            } else {
                strokeColor?.let { color -> drawable.setStroke(width, color) }
            }
        }
        corners?.let { drawable.cornerRadius = it }
        // Once any single corner is set, the per-corner array replaces the uniform corners value
        // set just above, and unset corners become 0 rather than falling back to corners.
        if (
            topLeftRadius != null ||
            topRightRadius != null ||
            bottomLeftRadius != null ||
            bottomRightRadius != null
        ) {
            val topLeft = topLeftRadius ?: 0f
            val topRight = topRightRadius ?: 0f
            val bottomRight = bottomRightRadius ?: 0f
            val bottomLeft = bottomLeftRadius ?: 0f
            // The cornerRadii order is top-left, top-right, bottom-right, bottom-left, each as an
            // x,y pair. In RTL the left and right values swap, so topLeftRadius = 8f with the rest
            // unset rounds the top-right corner on screen.
            if (reverseInRTL && ctx.isRTL) {
                drawable.cornerRadii = floatArrayOf(
                    topRight, topRight,
                    topLeft, topLeft,
                    bottomLeft, bottomLeft,
                    bottomRight, bottomRight
                )
            } else {
                drawable.cornerRadii = floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
                )
            }
        }
        // -1 marks an unset side; if only width = 100 is set, the call is setSize(100, -1).
        if (width >= 0 || height >= 0) {
            drawable.setSize(width, height)
        }
        return drawable
    }

    private fun getColor(context: Context, res: Int?): Int? {
        if (res == null) {
            return null
        }
        return context.getAttrColor(res)
    }
}

/**
 * Creates a shape and applies the block to it, e.g. starkTuxShape { solid = color; corners = 8f
 * }.asDrawable(ctx).
 */
fun starkTuxShape(func: StarkTuxShape.() -> Unit): StarkTuxShape {
    return StarkTuxShape().also(func)
}
