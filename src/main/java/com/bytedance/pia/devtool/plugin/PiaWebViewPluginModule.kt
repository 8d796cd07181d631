package com.bytedance.pia.devtool.plugin

import android.webkit.WebView
import com.bytedance.ies.stark.plugin.PluginModule
import com.bytedance.pia.core.Manifest

open class PiaWebViewPluginModule : PluginModule() {

    override fun getType(): Type {
        return Type.WEB_VIEW
    }

    override fun getGroupName(): String {
        return "PIA"
    }

    override fun isValid(): Boolean {
        // With no target WebView bound yet, the module counts as valid.
        val target = target ?: return true

        // Valid only for WebViews whose current URL the manifest's url matcher accepts as a PIA page.
        return Manifest.urlMatcher.matchUrl((target as WebView).url) != null
    }

}
