/*
 * Produces a WebViewController for a player type string and an Android Context.
 */
package com.bytedance.ies.xelement.webview.api.controller;

import android.content.Context;

import kotlin.Metadata;

@Metadata
public interface WebViewControllerFactory {
    WebViewController createController(String playerType, Context context);
}
