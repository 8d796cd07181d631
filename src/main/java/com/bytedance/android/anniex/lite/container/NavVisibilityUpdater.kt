package com.bytedance.android.anniex.lite.container

import android.view.View
import android.webkit.WebView

internal class NavVisibilityUpdater(private val view: View, private val page: ContainerPageHelper) : Runnable {
    // The navigation control is only shown while the web view has history to go back to.
    override fun run() {
        // The cast throws ClassCastException if the view passed in is not a WebView.
        if ((view as WebView).canGoBack()) {
            page.statusBarAndNavImp.setViewVisibility(page.navBar, View.VISIBLE)
        } else {
            // GONE rather than INVISIBLE, so the bar gives up its layout space.
            page.statusBarAndNavImp.setViewVisibility(page.navBar, View.GONE)
        }
    }
}
