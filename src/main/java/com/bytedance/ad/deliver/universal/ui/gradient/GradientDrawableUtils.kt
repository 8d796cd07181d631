/*
 * Builds rounded, two-color linear gradient backgrounds from color strings, and converts dp to
 * pixels. createGradientDrawable parses both colors and runs the gradient from the top-left to the
 * bottom-right corner. It rounds all four corners by the same radius, given in pixels, not dp.
 * dpToPx scales by the screen density of the given context, or of the system when the context is
 * absent.
 */
package com.bytedance.ad.deliver.universal.ui.gradient

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import kotlin.jvm.JvmStatic

object GradientDrawableUtils {

    @JvmStatic
    fun createGradientDrawable(startColor: String, endColor: String, cornerRadius: Float): Drawable {
        // Slot 0 is the start color and slot 1 is the end color; the orientation decides where
        // each one is drawn.
        val colors = IntArray(2)
        // If either color fails to parse, both fall back to the default pair, so the gradient is
        // never half custom.
        try {
            // parseColor accepts #RRGGBB, #AARRGGBB and some color names, so "#FF0000" is opaque
            // red. An empty or malformed string throws IllegalArgumentException.
            colors[0] = Color.parseColor(startColor)
            colors[1] = Color.parseColor(endColor)
        } catch (e: Exception) {
            colors[0] = Color.parseColor("#04C7B7")
            colors[1] = Color.parseColor("#06CAD6")
        }
        // TL_BR puts colors[0] at the top-left corner and colors[1] at the bottom-right.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // Eight values mean an x and y radius for each of the four corners, all rounded equally.
        drawable.cornerRadii = floatArrayOf(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
        // A new drawable is made on every call, so changing one returned drawable does not affect
        // the others.
        return drawable
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val resources = context?.resources
        // A context with null resources falls back to the system metrics, the same as a null
        // context.
        val metrics = resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        // A null context uses the system metrics; the result is truncated, so 1.5 px becomes 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

}
