/*
 * Reads display metrics, the theme and strings from the global context through AppContexts, so
 * AppGlobals.init must run first. The metric fields are captured once, when the object is first
 * used, and keep the values from that moment.
 */
package com.bytedance.android.ktx.res

import android.util.TypedValue
import com.bytedance.android.ktx.context.AppContexts

object ResourceUtils {

    private val resources = AppContexts.globalContext().resources

    @Suppress("unused")
    val theme = AppContexts.globalContext().theme

    @Suppress("unused")
    val screenWidth = resources.displayMetrics.widthPixels

    @Suppress("unused")
    val screenHeight = resources.displayMetrics.heightPixels

    @Suppress("unused")
    val density = resources.displayMetrics.density

    @Suppress("unused")
    val densityDpi = resources.displayMetrics.densityDpi

    private fun dipToPx(dip: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dip,
        resources.displayMetrics
    )

    /**
     * Truncates toward zero: at density 1.5, 3 dip gives 4.5 px and returns 4.
     */
    fun dipToIntPx(dip: Int) = dipToPx(dip.toFloat()).toInt()

    /**
     * Despite taking an Int, this returns the unrounded Float, so 3 dip at density 1.5 gives 4.5.
     */
    fun dipIntToPx(dip: Int) = dipToPx(dip.toFloat())

    @Suppress("unused")
    fun dipFloatToPx(dip: Float) = dipToPx(dip)

    fun getFormattedString(resId: Int, vararg formatArgs: Any): String =
        AppContexts.globalContext().getString(resId, *formatArgs)

    fun getString2(resId: Int): String = AppContexts.globalContext().getString(resId)

    fun getColor2(resId: Int) = AppContexts.globalContext().getColor(resId)

}
