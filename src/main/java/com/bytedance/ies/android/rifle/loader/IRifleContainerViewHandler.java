/*
 * Handle for a container embedded as a view. It adds URL and script loading, show and dismiss
 * notifications, and release.
 */
package com.bytedance.ies.android.rifle.loader;

import android.view.View;

import kotlin.Metadata;

@Metadata
public interface IRifleContainerViewHandler extends IRifleContainerHandler {
    View getRifleView();

    int getViewHashCode();

    void loadNewUrl(String url);

    void loadWebViewScript(String script);

    void onViewDismiss();

    void onViewShow();

    void release();
}
