/*
 * Immutable name and value pair that backs one row of the TTWebView info list.
 */
package com.bytedance.stark.plugin.hybrid.webview.ttwebview;

public class TTWebViewInfoItem {

    public final String name;

    public final String value;

    public TTWebViewInfoItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
