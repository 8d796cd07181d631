/*
 * Builds a web kit delegate for an AnnieXWebModel and forwards scheme checks, URL loading, URL
 * blocking and request interception to it unchanged. Construction first gives the delegate the
 * model's bullet context, and a context provider factory holding the schema, so every later call
 * runs against that setup.
 */
package com.bytedance.android.anniex.web.delegate

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.SSWebView
import com.bytedance.ies.bullet.kit.web.impl.WebBridgeHandler
import com.bytedance.ies.bullet.service.webkit.WebKitService

internal class WebViewBridge(webViewModel: AnnieXWebModel, kitService: WebKitService) {

    private val contextProviderFactory = ContextProviderFactory()

    /**
     * The cast assumes provideDelegate returns a WebBridgeHandler; any other type throws
     * ClassCastException while the bridge is being constructed.
     */
    private val webKitDelegate = kitService.provideDelegate(webViewModel).apply {
        (this as WebBridgeHandler).let {
            it.bulletContext = webViewModel.bulletContext
            it.bulletContext.monitorCallback.attachContext(it.bulletContext)
            // The trailing let is not a safe call, so when the schema model or its uri is null, a
            // null holder is still registered under SchemaHolder.
            webViewModel.schemaModelUnion?.schemaModel?.uri?.let { uri -> SchemaHolder(uri) } .let { holder ->
                contextProviderFactory.registerHolder(SchemaHolder::class.java, holder)
            }
            it.bindContextProviderFactory(contextProviderFactory)
        }
    }

    fun isSchemeSupported(scheme: String?): Boolean {
        return webKitDelegate.isSchemeSupported(scheme)
    }

    fun loadUrl(webView: SSWebView, url: String?, headers: Map<String, String>? = null) {
        webKitDelegate.loadUrl(webView, url, headers)
    }

    fun isUrlBlocked(url: String?): Boolean {
        return webKitDelegate.isUrlBlocked(url)
    }

    fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        return webKitDelegate.interceptRequest(request)
    }
}
