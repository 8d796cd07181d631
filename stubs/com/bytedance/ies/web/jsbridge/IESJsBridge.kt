// Stands in for the older web JS bridge (absent SDK): a container may hold one for its bridge
// methods (with the web view it serves); no container in this app makes one.
package com.bytedance.ies.web.jsbridge

import android.webkit.WebView

class IESJsBridge @JvmOverloads constructor(val webView: WebView? = null)
