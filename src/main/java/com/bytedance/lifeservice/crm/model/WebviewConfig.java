/*
 * Gson model for two integer settings read from ignore_webview_render_gone and ttwebview_enabled;
 * a missing key leaves its value at 0.
 */
package com.bytedance.lifeservice.crm.model;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class WebviewConfig {
    @SerializedName("ignore_webview_render_gone")
    private int ignoreWebviewRenderGone;
    @SerializedName("ttwebview_enabled")
    private int ttwebviewEnabled;

    public final int getTtwebviewEnabled() {
        return this.ttwebviewEnabled;
    }

    public final int getIgnoreWebviewRenderGone() {
        return this.ignoreWebviewRenderGone;
    }
}
