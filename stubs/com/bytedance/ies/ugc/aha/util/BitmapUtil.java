package com.bytedance.ies.ugc.aha.util;

import android.graphics.BitmapFactory;

/**
 * Stands in for the UI helper library's bitmap utility: the sample size that decodes an image at
 * least as large as the requested size.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The largest power of two that keeps both sides at or above the requested width and height. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
