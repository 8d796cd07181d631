/*
 * Stateless helpers for view code: converting between pixels and density-independent units using
 * the display density, detaching a view and re-attaching it to an activity's decor view, parsing
 * colors, rewriting short or alpha-last hex colors into the #RRGGBB or #AARRGGBB forms that
 * Color.parseColor accepts, and reading the screen width. Each method first hands its arguments to
 * PatchProxy.proxy with the shared changeQuickRedirect field. When that result reports
 * isSupported, its value is returned in place of the local logic; otherwise the method's own body
 * runs.
 */
package com.bytedance.lifeservice.crm.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.log.LsLog

object UIUtils2 {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun pxToDp(context: Context, pxValue: Float): Int {
        val patchProxyResult = PatchProxy
            .proxy(arrayOf(context, pxValue), this, changeQuickRedirect, false, 8122)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else {
            // Adding 0.5 before truncating rounds positive input to the nearest dp: 31 px at
            // density 2.0 gives 15.5 + 0.5 = 16.0, which becomes 16.
            val scale: Float = context.resources.displayMetrics.density
            (pxValue / scale + 0.5f).toInt()
        }
    }

    fun dpToPx(context: Context, dpValue: Float): Float {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(
                context,
                java.lang.Float.valueOf(dpValue)
            ), this, changeQuickRedirect, false, 8127
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Float
        } else {
            val scale: Float = context.resources.displayMetrics.density
            // The 0.5 is added here too, but the result stays a Float and is not truncated, so 10
            // dp at density 2.0 returns 20.5.
            dpValue * scale + 0.5f
        }
    }

    fun removeFromParent(v: View?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 8125).isSupported) {
            // Null views and views without a parent are left alone, and a parent that is not a
            // ViewGroup has no removeView, so the method returns without doing anything.
            if (v != null && v.getParent() != null) {
                val parent = v.getParent()
                if (parent !is ViewGroup) {
                    return
                }
                try {
                    (parent as ViewGroup).removeView(v)
                } catch (e: Exception) {
                    // Any exception from removeView is logged under the tag UIUtils and swallowed,
                    // so callers never see it.
                    LsLog.error("UIUtils", e)
                }
            }
        }
    }

    fun attachToActivity(activity: Activity, view: View, layoutParams: ViewGroup.LayoutParams) {
        if (!PatchProxy.proxy(
                arrayOf(
                    activity,
                    view,
                    layoutParams
                ), this, changeQuickRedirect, false, 8123
            ).isSupported
        ) {
            // The view is detached first because ViewGroup.addView throws IllegalStateException
            // when the child already has a parent. This lets a view that is already attached
            // elsewhere be moved here.
            removeFromParent(view)
            val decoView: View = activity.window.decorView
            // If the decor view is not a ViewGroup, nothing is added, and the view stays detached
            // from whatever parent it had before the call.
            if (decoView is ViewGroup) {
                (decoView as ViewGroup).addView(view, layoutParams)
            }
        }
    }

    @Throws(IllegalArgumentException::class)
    fun parseColor(color: String): Int {
        val patchProxyResult = PatchProxy
            .proxy(arrayOf(color), this, changeQuickRedirect, false, 8124)
        // Color.parseColor throws IllegalArgumentException for unknown or malformed strings, and
        // the catch rethrows it unchanged to the caller.
        if (!patchProxyResult.isSupported) {
            try {
                return Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                throw e
            }
        }
        return patchProxyResult.result as Int
    }

    // 入参颜色需要是 4、5、7 或 9 位（含 #）
    fun normalizeHexColor(
        colorString: String?,
        defaultColorString: String?
    ): String? {
        val patchProxyResult = PatchProxy
            .proxy(
                arrayOf(
                    colorString,
                    defaultColorString
                ), this, changeQuickRedirect, false, 8128
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        }
        // A null color falls back to the default, which may itself be null.
        if (colorString == null) {
            return defaultColorString
        }
        val len = colorString.length
        // A #RRGGBB color is already in final form and is returned as the same string.
        if (len == 7 && colorString[0] == '#') {
            return colorString
        }
        val sb = StringBuilder()
        sb.append("#")
        // Worked example: #11223344 has length 9, so its last two digits, 44, move to the front,
        // giving #44112233.
        return if (len == 9 && colorString[0] == '#') {
            // #RRGGBBAA -> #AARRGGBB
            sb.append(colorString.substring(7, 9))
            sb.append(colorString.substring(1, 7))
            sb.toString()
        } else if ((len == 4 || len == 5) && colorString[0] == '#') {
            // Each digit is doubled, and a 5-character input puts its alpha digit first: #FFF
            // becomes #FFFFFF, and #1234 becomes #44112233.
            if (len == 5) {
                // #RGBA -> #AARRGGBB
                sb.append(colorString[4])
                sb.append(colorString[4])
            }
            sb.append(colorString[1])
            sb.append(colorString[1])
            sb.append(colorString[2])
            sb.append(colorString[2])
            sb.append(colorString[3])
            sb.append(colorString[3])
            sb.toString()
        } else {
            // Any other length, or a string not starting with #, yields the default. The hex
            // digits themselves are not checked here.
            defaultColorString
        }
    }

    fun getScreenWidth(context: Context?): Int {
        val patchProxyResult = PatchProxy
            .proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 8130)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // A null context or null display metrics gives a width of 0 instead of throwing.
        if (context == null) {
            return 0
        }
        val displayMetrics = context.resources.displayMetrics
        return displayMetrics?.widthPixels ?: 0
    }
}
