/*
 * Holds the setting keys for the WebView debug switches and one shared static flag,
 * WEB_VIEW_CACHE_ENABLE_CLOSED, which the instance getter and setter read and write through
 * INSTANCE.
 */
package com.bytedance.stark.plugin.hybrid.webview;

import kotlin.Metadata;

@Metadata
public final class Constant {
    public static final Constant INSTANCE = new Constant();

    public static final String KEY_WEB_VIEW_DISABLE_JSB_CHECK = "webview_disable_jsb_check";

    public static final String KEY_WEB_VIEW_CONTENT_DEBUGGING = "webview_content_debugging";

    public static final String KEY_WEB_VIEW_DEBUG_TOOLS = "webview_debug_tools";
    /**
     * Static, so every caller sees one value; it starts false, and in this class only the setter
     * changes it.
     */
    public static boolean WEB_VIEW_CACHE_ENABLE_CLOSED;

    private Constant() {
    }

    public final boolean getWEB_VIEW_CACHE_ENABLE_CLOSED() {
        return WEB_VIEW_CACHE_ENABLE_CLOSED;
    }

    public final void setWEB_VIEW_CACHE_ENABLE_CLOSED(boolean closed) {
        WEB_VIEW_CACHE_ENABLE_CLOSED = closed;
    }
}
