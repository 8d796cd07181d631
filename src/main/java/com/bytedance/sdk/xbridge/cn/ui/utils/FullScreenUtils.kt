/*
 * Two helpers with no state of their own act on an activity's window. One sets the window flag
 * that hides the status bar. The other switches two system UI layout bits on the decor view, so
 * content extends under the bar or goes back below it. It adds or masks out only those bits and
 * leaves every other visibility bit as it was, so the calls may come in any order.
 */
package com.bytedance.sdk.xbridge.cn.ui.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Status bar helpers for a full-screen page: hide the bar, and let the page's content lay out over
 * the whole decor window (under where the bar is).
 */
object FullScreenUtils {

    /** Hides the status bar of [activity]'s window. */
    @JvmStatic
    fun hideStatusBar(activity: Activity) {
        // When the activity has no window, the safe call makes this do nothing.
        activity.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * With [enable], the content of [activity]'s [window] lays out from the top of the decor window,
     * under a transparent status bar; without it, below the bar again.
     */
    @JvmStatic
    fun renderInDecorWindow(@Suppress("UNUSED_PARAMETER") activity: Activity, window: Window, enable: Boolean) {
        val decorView = window.decorView
        val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (enable) {
            // OR keeps any other system UI bits that are already set.
            decorView.systemUiVisibility = decorView.systemUiVisibility or layoutFlags
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Transparent lets the content drawn beneath show through, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes the window apply statusBarColor.
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Only the two layout bits are cleared; the window flag and the transparent colour set
            // in the enable branch stay.
            decorView.systemUiVisibility = decorView.systemUiVisibility and layoutFlags.inv()
        }
    }
}
