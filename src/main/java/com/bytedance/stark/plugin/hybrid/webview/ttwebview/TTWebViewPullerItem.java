/*
 * List item for the adapter's puller row; its value is always null.
 */
package com.bytedance.stark.plugin.hybrid.webview.ttwebview;

public class TTWebViewPullerItem extends TTWebViewInfoItem {

    public TTWebViewPullerItem(String name) {
        super(name, null);
    }
}
