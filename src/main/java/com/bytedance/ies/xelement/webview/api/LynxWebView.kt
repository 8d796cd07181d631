/*
 * createView returns a new FillChildView that holds nothing yet, and the controller factory is
 * stored separately through setProvider.
 */
package com.bytedance.ies.xelement.webview.api

import android.content.Context
import com.bytedance.ies.xelement.webview.api.controller.WebViewControllerFactory
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.LynxUI

/**
 * The "x-webview" element: a view its page's WebView fills; the WebView's controller comes from
 * the provider the host sets.
 */
class LynxWebView : LynxUI<FillChildView> {
    constructor(context: LynxContext) : this(context, null)
    constructor(context: LynxContext, param: Any?) : super(context, param)

    /**
     * Null until setProvider runs, so readers must handle that case; setProvider takes a non-null
     * factory, so it cannot reset the field to null from outside.
     */
    var provider: WebViewControllerFactory? = null
        private set

    override fun createView(context: Context?): FillChildView {
        return FillChildView(context)
    }

    fun setProvider(provider: WebViewControllerFactory) {
        this.provider = provider
    }
}
