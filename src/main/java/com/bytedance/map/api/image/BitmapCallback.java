/*
 * Receives the outcome of an image load: a single bitmap, an ordered list of bitmaps, or an error.
 */
package com.bytedance.map.api.image;

import android.graphics.Bitmap;

import com.bytedance.map.api.exception.BDMapException;

import java.util.List;

public interface BitmapCallback {

    void onBitmap(Bitmap bitmap);

    void onBitmaps(List<Bitmap> bitmaps);

    void onError(BDMapException error);
}
