/*
 * Mutable holder that pairs a page bitmap with an int progress value.
 */
package com.bytedance.android.monitorV2.webview.snapshot;

import android.graphics.Bitmap;

import kotlin.Metadata;

/**
 * 页面快照
 */
@Metadata
public final class PageSnapshot {

    private Bitmap bitmap;

    /**
     * Defaults to -1 until setProgress is called, and setProgress accepts any int without
     * checking.
     */
    private int progress = -1;

    public PageSnapshot() {
    }

    /**
     * Returns null until setBitmap is called.
     */
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return this.progress;
    }
}
