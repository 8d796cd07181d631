/*
 * Converts CSS length strings to pixels and hex color strings to Android ARGB values. Lengths in
 * rpx scale against the display width, and lengths in px scale by display density. Unparsable
 * input yields 0 for sizes or null for colors.
 */
package com.bytedance.ies.xelement.pickview.css

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager
import android.app.Activity

/**
 * 转换为像素大小
 */
fun toPixelSize(context: Context?, size: String): Int {
    // rpx must be tested first because it also ends with "px". With a 1080-pixel-wide display,
    // "375rpx" gives 375 * 1080 / 750 = 540.
    if (size.endsWith("rpx")) {
        val value = size.replace("rpx", "")
        return try {
            (value.toFloat() * getScreenWidth(context) / 750).toInt()
        } catch (e: Exception) {
            0
        }
    } else if (size.endsWith("px")) {
        val value = size.replace("px", "")
        // A null context falls back to the default density.
        val density = getDensity(context)
        // With density 3.0, "10px" gives 30; a non-numeric value such as "abcpx" gives 0.
        return try {
            (value.toFloat() * density).toInt()
        } catch (e: Exception) {
            0
        }
    }

    // Any other unit, or a bare number, yields 0.
    return 0
}

private fun getDisplay(context: Context?): Display? {
    val wm = if (context is Activity) {
        context.windowManager
    } else {
        context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    return wm?.defaultDisplay
}

private fun getScreenWidth(context: Context?): Int {
    val display = getDisplay(context) ?: return 0
    var result = 0
    try {
        val point = Point()
        display.getSize(point)
        result = point.x
    } catch (e: Exception) {
    }

    return result
}

fun getDensity(context: Context?): Float {
    if (context == null) {
        return 2.0f
    }
    return context.resources.displayMetrics.density
}

/**
 * 转换颜色
 */
fun parseColor(color: String): Long? {
    if (!color.startsWith("#")) {
        return null
    }

    var hex = color.replace("#", "")

    //这里和 css 保持一致
    //16版本是 #ff0000ff 8版本是 #ff0000
    if (hex.length != 8 && hex.length != 6) {
        return null
    } else if (hex.length == 6) {
        hex += "FF"
    }

    return try {
        // "#ff0000" becomes "ff0000FF", which toArgb turns into 0xFFFF0000; non-hex digits make
        // toLong throw, and the function returns null.
        toArgb(hex.toLong(16))
    } catch (e: Throwable) {
        null
    }
}

/**
 * 兼容Android底层解析颜色函数，Android只接收ARGB格式16进制，所以需要转换为ARGB
 *
 * @param argb RGBA format.
 * @return The ARGB format.
 */
fun toArgb(argb: Long): Long = (((argb shl 24) and 0xff000000L) or ((argb shr 8) and 0x00ffffffL))
