/*
 * Holds the per-container state that the host subclasses extend: a system context set by their
 * attach methods, an id, a bundle, extras, and an optional lifecycle, view clients and template
 * data. Each assign method replaces a single reference, while mergeBundle keeps adding keys into
 * the same bundle instance.
 */
package com.bytedance.android.anniex.base.host

import android.content.Context
import android.os.Bundle
import android.webkit.WebViewClient
import com.bytedance.android.anniex.base.lifecycle.AnnieLifecycle
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.zenlafen.tasm.LynxViewClient
import com.zenlafen.tasm.TemplateData

open class HostContext {
    lateinit var systemContext: Context
    /**
     * Stays "default_bid" until assignBid replaces it.
     */
    var bid = "default_bid"
    val bundle: Bundle = Bundle()
    val contextProviderFactory: ContextProviderFactory = ContextProviderFactory()
    val extras: MutableMap<String, Any?> = mutableMapOf()
    var lifecycle: AnnieLifecycle? = null
        private set
    var webViewClient: WebViewClient? = null
        private set
    var lynxViewClient: LynxViewClient? = null
        private set
    var templateData: TemplateData? = null
        private set
    /**
     * Starts false, and only setFlowEnabled changes it.
     */
    private var flowEnabled: Boolean = false

    fun mergeBundle(bundle: Bundle) {
        // putAll copies every incoming key, so on a duplicate key the later merge wins; the bundle
        // reference itself never changes.
        this.bundle.putAll(bundle)
    }

    fun assignLifecycle(lifecycle: AnnieLifecycle) {
        this.lifecycle = lifecycle
    }

    fun assignWebViewClient(webViewClient: WebViewClient) {
        this.webViewClient = webViewClient
    }

    fun assignLynxViewClient(lynxViewClient: LynxViewClient) {
        this.lynxViewClient = lynxViewClient
    }

    fun assignBid(bid: String) {
        this.bid = bid
    }

    fun isFlowEnabled() : Boolean {
        return flowEnabled
    }

    // The flag is also mirrored into the bundle so the container can read it from there.
    @Deprecated(message = "use flow by default in the future", level = DeprecationLevel.WARNING)
    fun setFlowEnabled(enabled: Boolean) {
        flowEnabled = enabled
        // A later mergeBundle carrying this same key can change the bundle's copy, while
        // isFlowEnabled still returns the field's value.
        bundle.putBoolean("bundle_annie_x_flow", enabled)
    }
}
