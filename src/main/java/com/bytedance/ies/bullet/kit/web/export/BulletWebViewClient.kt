package com.bytedance.ies.bullet.kit.web.export

import android.webkit.WebView
import com.bytedance.ies.bullet.service.base.web.RenderProcessGoneInfo

/**
 * A page host's hooks into the web kit's WebView client, registered in the container's provider
 * factory; the web kit calls them for the page it shows.
 */
open class BulletWebViewClient {
    /** True when the host took care of the dead renderer (the WebView is then not used again). */
    open fun onRenderProcessGone(view: WebView?, renderProcessGoneDetail: RenderProcessGoneInfo?): Boolean = false
}
