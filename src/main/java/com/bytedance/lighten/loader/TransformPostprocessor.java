/*
 * Crops each decoded bitmap to a fixed region using the pipeline's bitmap factory.
 */
package com.bytedance.lighten.loader;

import android.graphics.Bitmap;

import com.bytedance.lighten.core.CropRegion;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

class TransformPostprocessor extends BasePostprocessor {

    private CropRegion options;

    TransformPostprocessor(CropRegion options) {
        this.options = options;
    }

    @Override
    public CloseableReference<Bitmap> process(final Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        // Returns a new bitmap reference covering the region's x, y, width and height in source
        // pixels. The region must fit within the source bitmap.
        return bitmapFactory.createBitmap(sourceBitmap, options.getX(), options.getY(),
                                                                         options.getWidth(),
                                                                         options.getHeight());
    }
}
