/*
 * Two scene origins, HYBRID and NA_PAGE, declared in that ordinal order.
 */
package com.bytedance.android.anniex.scene.core;

@kotlin.Metadata
public enum SceneOrigin {
    HYBRID,
    NA_PAGE;
}
