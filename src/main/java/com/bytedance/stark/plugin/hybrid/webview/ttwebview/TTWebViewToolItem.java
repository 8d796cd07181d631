/*
 * List item for the adapter's debug-screen row; its value is always null.
 */
package com.bytedance.stark.plugin.hybrid.webview.ttwebview;

public class TTWebViewToolItem extends TTWebViewInfoItem {

    public TTWebViewToolItem(String name) {
        super(name, null);
    }
}
