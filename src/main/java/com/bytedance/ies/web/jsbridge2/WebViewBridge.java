package com.bytedance.ies.web.jsbridge2;

/** The channel of a WebView page. */
class WebViewBridge extends AbstractBridge {
}
