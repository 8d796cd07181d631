/*
 * Puts an activity's window into full screen using whatever each API level offers. Below 16 it
 * sets the window's FLAG_FULLSCREEN. From 16 it sets system UI visibility flags on the decor view,
 * and from 19 it also adds immersive sticky mode and hides the navigation bar. A null activity or
 * window leaves everything unchanged.
 */
package com.bytedance.lynx.media.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

@Suppress("DEPRECATION")
object WindowHelper {

    /**
     * 向前兼容全屏逻辑
     */
    fun setFullScreen(activity: Activity?) {
        if (activity == null) return
        val window = activity.window ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (!isFullScreenFlagSet(window)) {
                //1024是适配API 16以下
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // From API 16 up to 18, only the base fullscreen view flags are applied, with no
            // navigation flags.
            apply(window, window.decorView, 0)
        } else {
            apply(
                window,
                window.decorView,
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
        }
    }

    private fun isFullScreenFlagSet(window: Window?): Boolean {
        return window != null && window.attributes != null && window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == WindowManager.LayoutParams.FLAG_FULLSCREEN
    }

    private fun apply(window: Window, view: View?, otherFlag: Int) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return
        }
        // The window-level flag is removed before the view's system UI flags take over full
        // screen.
        if (isFullScreenFlagSet(window)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val currentSystemUi = view.systemUiVisibility
        var newUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUi =
                newUi or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        if (otherFlag != 0) {
            newUi = newUi or otherFlag
        }

        // The view is written only when the value changes. For example, on API 19 the new value
        // combines layout fullscreen, fullscreen, immersive sticky, layout hide navigation and
        // hide navigation.
        if (currentSystemUi != newUi) view.systemUiVisibility = newUi
    }
}
