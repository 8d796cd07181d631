/*
 * Sets view margins and padding from start/end arguments and converts dp and sp to pixels. Each
 * start/end argument maps to the left or right side depending on layout direction. A null argument
 * leaves that side unchanged. When rtl is true and the Context reports right-to-left, start goes
 * on the right side and end on the left; otherwise start goes on the left. The dp and sp
 * conversions use the system display metrics rather than a view's own resources.
 */
package com.bytedance.ies.stark.framework.ui.tools

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

val Context.isRTL: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
        && resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

val View.isRTL: Boolean
    get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

fun View.margin(

        start: Int? = null,
        top: Int? = null,
        end: Int? = null,
        bottom: Int? = null,
        rtl: Boolean = true
) {
    val params = layoutParams
    (params as? ViewGroup.MarginLayoutParams)?.margin(context, start, top, end, bottom, rtl)
    // Assigning layoutParams back makes the view pick up the new margins; a view whose params are
    // not MarginLayoutParams keeps them unchanged.
    layoutParams = params
}

fun ViewGroup.MarginLayoutParams.margin(

        ctx: Context,
        start: Int? = null,
        top: Int? = null,
        end: Int? = null,
        bottom: Int? = null,
        rtl: Boolean = true
) {
    // Direction only matters when a horizontal side is given and the caller allows mirroring.
    val checkDirection = (start != null || end != null) && rtl
    if (checkDirection && ctx.isRTL) {
        start?.let { rightMargin = it }
        end?.let { leftMargin = it }
    } else {
        start?.let { leftMargin = it }
        end?.let { rightMargin = it }
    }
    top?.let { topMargin = it }
    bottom?.let { bottomMargin = it }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        if (checkDirection) {
            start?.let { marginStart = it }
            end?.let { marginEnd = it }
        } else {
            // Int.MIN_VALUE is the framework's unset value for relative margins, so the left and
            // right margins set above take effect.
            start?.let { marginStart = Int.MIN_VALUE }
            end?.let { marginEnd = Int.MIN_VALUE }
        }
    }
}

fun View.padding(

        start: Int? = null,
        top: Int? = null,
        end: Int? = null,
        bottom: Int? = null,
        rtl: Boolean = true
) {
    val checkDirection = (start != null || end != null) && rtl
    // Example in RTL with start=10 and end=null: startPadding is 10, endPadding keeps the current
    // paddingLeft, and setPadding puts 10 on the right.
    val startPadding = start ?: if (checkDirection && context.isRTL) this.paddingRight else this.paddingLeft
    val topPadding = top ?: this.paddingTop
    val endPadding = end ?: if (checkDirection && context.isRTL) this.paddingLeft else this.paddingRight
    val bottomPadding = bottom ?: this.paddingBottom
    if (checkDirection && context.isRTL) {
        this.setPadding(endPadding, topPadding, startPadding, bottomPadding)
    } else {
        this.setPadding(startPadding, topPadding, endPadding, bottomPadding)
    }
}

/**
 * This many dp in pixels, at the system's display density.
 */
val Number.dpFloat: Float
    get() = toFloat() * android.content.res.Resources.getSystem().displayMetrics.density

/**
 * This many sp in pixels, at the system's display density and font scale.
 */
val Number.spFloat: Float
    get() = android.util.TypedValue.applyDimension(
        android.util.TypedValue.COMPLEX_UNIT_SP,
        toFloat(),
        android.content.res.Resources.getSystem().displayMetrics
    )
