/*
 * List item shown as a section heading; its value is always null.
 */
package com.bytedance.stark.plugin.hybrid.webview.ttwebview;

public class TTWebViewTitleItem extends TTWebViewInfoItem {

    public TTWebViewTitleItem(String name) {
        super(name, null);
    }
}
