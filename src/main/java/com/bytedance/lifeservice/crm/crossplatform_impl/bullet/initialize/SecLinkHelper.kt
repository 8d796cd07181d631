/*
 * Rewrites urls loaded into a web view according to that view's sec-link scene, and keeps the
 * checker obtained for the view. resolveSecLinkUrl must run first, because it stores
 * securityChecker; recordUrl, isEnabled and isActive read that field and fall back to their
 * defaults while it is null.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.ies.bullet.kit.web.SSWebView
import com.bytedance.webx.seclink.a
import com.bytedance.webx.seclink.a.f
import com.bytedance.webx.seclink.util.e

object SecLinkHelper {
    private var securityChecker: f? = null

    fun resolveSecLinkUrl(webView: WebView, url: String?): String? {
        val secLinkScene = (webView as? SSWebView)?.secLinkScene
        // A non-SSWebView, an empty url or an empty scene returns the url untouched and leaves
        // securityChecker unchanged.
        if (url.isNullOrEmpty() || secLinkScene.isNullOrEmpty()) {
            return url
        }
        securityChecker = a.a(webView, secLinkScene)

        if (a.e() == null) {
            return url
        }
        if (e.a(url)) {
            return url
        }
        return Uri.parse(url).let { uri ->
            val host = uri.host
            // Hosts on the white list keep their url as long as it is served over https
            val linkHttps = a.e().k()?.any { domain ->
                isHostMatch(host, domain)
            } ?: false
            // Only a whitelisted host served over https keeps its url; for example, http on a
            // whitelisted host is still passed to e.a with the scene.
            if (linkHttps && TextUtils.equals("https", uri.scheme)) {
                url
            } else {
                e.a(url, secLinkScene)
            }
        }
    }

    fun recordUrl(url: String?): Boolean {
        if (url == null) return false
        securityChecker?.a(url)
        return false
    }

    fun isEnabled() = securityChecker?.a() ?: true

    fun isActive() = securityChecker?.b() ?: false

    /**
     * Matches the exact domain or any subdomain: for "example.com", "m.example.com" matches but
     * "badexample.com" does not, because of the leading dot.
     */
    private fun isHostMatch(host:String?, whiteUrl: String): Boolean {
        return !TextUtils.isEmpty(host) && (TextUtils.equals(host, whiteUrl) || host?.endsWith(".$whiteUrl") == true)
    }
}
