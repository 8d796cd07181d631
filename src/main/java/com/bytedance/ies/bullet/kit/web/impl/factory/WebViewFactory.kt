package com.bytedance.ies.bullet.kit.web.impl.factory

import android.content.Context

import com.bytedance.ies.bullet.kit.web.SSWebView
import com.bytedance.webx.WebX
import com.bytedance.webx.manager.webview.WebViewContainerManager

object WebViewFactory {

    /**
     * Prefers the WebX-managed container so the view gets its extensions; any Throwable, including
     * errors, yields a plain SSWebView instead of crashing the caller.
     */
    fun createWebView(context: Context): SSWebView {
        return try {
            return WebX.getContainerManager("webx_webkit", WebViewContainerManager::class.java).createContainer(context, SSWebView::class.java)
        } catch (throwable: Throwable) {
            // Fall back to a plain SSWebView when the WebX container cannot be created
            SSWebView(context)
        }
    }

}
