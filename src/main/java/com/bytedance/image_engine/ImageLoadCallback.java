/*
 * Reports an image load's result: a Drawable on success, a Throwable on failure.
 */
package com.bytedance.image_engine;

import android.graphics.drawable.Drawable;

import kotlin.Metadata;

@Metadata
public interface ImageLoadCallback {
    void onFailure(Throwable throwable);

    void onSuccess(Drawable drawable);
}
