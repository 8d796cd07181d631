/*
 * Decides whether the display has a cutout. It first checks a live Activity window's insets and
 * then falls back to the platform's built-in cutout config string. shouldUseCutout lets the
 * caller's preference answer directly only when StatusBarUtils3 reports KitKat or later with
 * translucency enabled and the page is not fullscreen.
 */
package com.bytedance.android.anniex.container.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import kotlin.jvm.JvmStatic

object NotchUtils {

    
    @JvmStatic
    fun shouldUseCutout(context: Context?, prefer: Boolean, fullScreen: Boolean) = if(StatusBarUtils3.isKitKatOrLater() && StatusBarUtils3.isTranslucentEnabled()) {
        if(prefer && !fullScreen) true else hasDisplayCutout(context)
    } else hasDisplayCutout(context)

    @JvmStatic
    fun hasDisplayCutout(context: Context?): Boolean {
        return context?.let {
            hasCutoutByInsets(context) || hasCutoutResource(context)
        } ?: false
    }

    private fun hasCutoutByInsets(context: Context): Boolean {
        // Only an Activity has a decor view to inspect, and inset-based cutout reporting exists
        // only from API 28 (P).
        if (context !is Activity) {
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        val window = context.window.decorView
        // Reached by reflection; any exception, such as an NPE when the insets or cutout are null,
        // is logged and treated as no cutout.
        try {
            val method = window.javaClass.getMethod("getRootWindowInsets")
            val windowInset = method.invoke(window)
            val displayCutoutMethod = windowInset.javaClass.getDeclaredMethod("getDisplayCutout")
            val displayCutout = displayCutoutMethod.invoke(windowInset)
            val getBoundingRectsMethod = displayCutout.javaClass.getMethod("getBoundingRects")
            val result = getBoundingRectsMethod.invoke(displayCutout) as List<*>
            return result.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    private fun hasCutoutResource(context: Context): Boolean {
        try {
            val resources: Resources = context!!.resources
            // A missing resource id (0), a null value or an empty string all mean no cutout.
            val resId: Int = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
            val resValue = when {
                resId > 0 -> resources.getString(resId)
                else -> null
            }
            return resValue?.isNotEmpty() == true
        } catch (e: Exception) {
        }
        return false
    }
}
