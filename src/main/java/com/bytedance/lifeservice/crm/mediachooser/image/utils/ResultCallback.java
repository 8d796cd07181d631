/*
 * Callback that reports a result as three ints and a string.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils;

import kotlin.Metadata;

@Metadata
public interface ResultCallback {
    void onResult(int i, int i2, int i3, String str);
}
