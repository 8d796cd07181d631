/*
 * Turns an original Bitmap and its parameters into an ImageResult, and getName identifies the
 * processor.
 */
package com.bytedance.lighten.core.callback;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    ImageResult process(Bitmap originBitmap, ProcessorParams params);

    String getName();
}
