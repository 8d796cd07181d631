/*
 * Holds a single status value for pre-rendered containers.
 */
package com.bytedance.ies.android.rifle.loader.prerender;

import kotlin.Metadata;

@Metadata
public enum PreRenderStatus {
    PRE_RENDER
}
