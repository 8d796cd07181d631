/*
 * Holds per-request options passed to ImageEngine.loadImageWithConfig: downsample and progressive
 * flags, both false by default, plus a bitmap format.
 */
package com.bytedance.image_engine.fresco;

import android.graphics.Bitmap;

import kotlin.Metadata;

@Metadata
public final class FrescoConfig {

    private boolean downsample;

    private boolean progressive;

    /**
     * Starts as ARGB_8888 and has no setter, so every instance keeps this format.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public final Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    public final void setProgressive(boolean progressive) {
        this.progressive = progressive;
    }

    public final boolean isProgressive() {
        return this.progressive;
    }

    public final void setDownsample(boolean downsample) {
        this.downsample = downsample;
    }

    public final boolean isDownsample() {
        return this.downsample;
    }
}
