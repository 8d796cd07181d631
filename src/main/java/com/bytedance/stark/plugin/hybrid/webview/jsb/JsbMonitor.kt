/*
 * Gives WebView JSB debugging controls: a persisted permission-check flag, clearing a view's
 * recorded requests through JsbManager, and reloading.
 */
package com.bytedance.stark.plugin.hybrid.webview.jsb

import android.view.View
import android.webkit.WebView
import com.bytedance.ies.stark.core.jsb.JsbManager
import com.bytedance.ies.stark.util.StarkGlobalSp

object JsbMonitor {
    /**
     * Every read and write goes straight to StarkGlobalSp; the default is false.
     */
    var disablePermissionCheck: Boolean
        get() = StarkGlobalSp.getBoolean("webview_disable_jsb_check", false)
        set(value) {
            StarkGlobalSp.putBoolean("webview_disable_jsb_check", value)
        }
    private const val MAX_SIZE = 1000

    fun release(view: View) {
        JsbManager.clearInstanceRequest(view)
    }

    /**
     * Views that are not WebViews are ignored.
     */
    fun reload(view: View) {
        if (view is WebView) {
            view.reload()
        }
    }
}
