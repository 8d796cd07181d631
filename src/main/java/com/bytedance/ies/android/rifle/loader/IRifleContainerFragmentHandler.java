/*
 * Extends the base container handler with loading and show/hide callbacks for a container hosted
 * in a fragment.
 */
package com.bytedance.ies.android.rifle.loader;

import kotlin.Metadata;

@Metadata
public interface IRifleContainerFragmentHandler extends IRifleContainerHandler {
    void load();

    void loadNewUrl(String url);

    void onHide();

    void onShow();
}
