/*
 * Controls a pre-rendered container: show returns its container handler, and remove drops it.
 */
package com.bytedance.ies.android.rifle.loader;

import kotlin.Metadata;

@Metadata
public interface IRiflePreRenderHandler {
    void remove();

    IRifleContainerHandler show();
}
