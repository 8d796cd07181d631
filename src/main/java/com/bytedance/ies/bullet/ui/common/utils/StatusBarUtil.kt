/*
 * Looks up the platform's status_bar_height dimen by name on every call, with no caching.
 */
package com.bytedance.ies.bullet.ui.common.utils

import android.content.Context

/** The status bar as the container lays out under it. */
object StatusBarUtil {
    /** The system's status bar height in pixels; 0 when the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
