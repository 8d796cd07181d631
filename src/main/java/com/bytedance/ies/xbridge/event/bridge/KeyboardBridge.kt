/*
 * Pairs a root view with its layout listener so that dispose removes exactly that listener.
 */
package com.bytedance.ies.xbridge.event.bridge

import android.view.View
import android.view.ViewTreeObserver

/** One keyboard watch of [KeyboardHelper]; [dispose] stops it. */
class KeyboardBridge(
    private val root: View,
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
) {
    fun dispose() {
        root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
