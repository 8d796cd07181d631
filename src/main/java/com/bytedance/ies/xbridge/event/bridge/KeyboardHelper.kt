/*
 * Derives the keyboard height from the gap between the window's full height and its visible frame,
 * and converts pixels to dp for pages.
 */
package com.bytedance.ies.xbridge.event.bridge

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Watches a window's visible frame and reports the soft keyboard's height (0 when hidden) each
 * time it changes.
 */
object KeyboardHelper {

    interface KeyboardStatusListener {
        fun onKeyboardChanged(height: Int)
    }

    /** Starts watching [window]; the returned bridge stops it. Null when there is no window. */
    @JvmStatic
    fun register(context: Context?, window: Window?, listener: KeyboardStatusListener): KeyboardBridge? {
        val root = window?.decorView ?: return null
        // Starts at -1 so the first layout always reports, even a height of 0.
        var lastHeight = -1
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            // Before API 23, or without insets, this is 0.
            val navBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) root.rootWindowInsets?.stableInsetBottom ?: 0 else 0
            // Example: root height 2400, visible bottom 1500 and a bottom inset of 120 give 780.
            // With the keyboard hidden, a bottom of 2280 gives 0, and negative values clamp to 0.
            val height = (root.rootView.height - visible.bottom - navBar).coerceAtLeast(0)
            if (height != lastHeight) {
                lastHeight = height
                listener.onKeyboardChanged(height)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return KeyboardBridge(root, layoutListener)
    }

    /** The keyboard's height in dp of the activity's screen, as pages measure it. */
    @JvmStatic
    fun getKeyboardHeight(activity: Activity?, height: Int): Int {
        val density = activity?.resources?.displayMetrics?.density ?: return height
        // Truncates: 780 px at density 3.0 gives 260. Without an activity, the pixel height comes
        // back unchanged.
        return (height / density).toInt()
    }
}
