/*
 * Turns a schema string into an AnnieXWebModel, with a new random session id on every build.
 */
package com.bytedance.android.anniex.web.core

import android.net.Uri
import com.bytedance.android.anniex.web.model.AnnieXWebModel
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import java.util.UUID

/** Makes the model of a web card. */
class WebModelBuilder {
    /**
     * A cross-platform schema (`sslocal://webview?url=...`, business from its `bid`) gives its page
     * url; otherwise [schema] is the page url itself. [isPreRender] asks for the page ahead of
     * showing, which needs a pre-render pool (none here), so the page loads when the card does.
     */
    fun build(schema: String, isCrossPlatform: Boolean, isPreRender: Boolean): AnnieXWebModel {
        val uri = Uri.parse(schema)
        // A cross-platform schema without a url parameter falls back to the whole schema as the
        // page url. getQueryParameter returns the value decoded.
        val url = if (isCrossPlatform) uri.getQueryParameter("url") ?: schema else schema
        // The bid is read even when the schema is the page url itself. A missing or empty bid
        // falls back to the default business.
        val bid = uri.getQueryParameter("bid")?.takeIf { it.isNotEmpty() } ?: ServiceCenter.DEFAULT_BID
        return AnnieXWebModel(bid, url, uri, UUID.randomUUID().toString(), uri.getQueryParameter("enable_pia") == "1",
            null, null, null, "", false)
    }
}
