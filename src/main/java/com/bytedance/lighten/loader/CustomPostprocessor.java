/*
 * Adapts a lighten BitmapProcessor to Fresco's postprocessor contract. The delegate produces the
 * result bitmap, and its name serves both as the postprocessor name and as the cache key for
 * processed results.
 */
package com.bytedance.lighten.loader;

import android.graphics.Bitmap;

import com.bytedance.lighten.core.callback.BitmapProcessor;
import com.bytedance.lighten.core.callback.ProcessorParams;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

class CustomPostprocessor extends BasePostprocessor {
    private BitmapProcessor delegate;

    /**
     * Created as an empty params object on the first process call and reused on later calls.
     */
    private ProcessorParams processor;

    public CustomPostprocessor(BitmapProcessor processor) {
        delegate = processor;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        if (processor == null) {
            processor = new ProcessorParams() {
            };
        }

        BitmapReferenceHolder bitmapRef = null;
        try {
            // The delegate's result must be a BitmapReferenceHolder. The returned reference is a
            // clone, and the holder's own reference is closed in finally, so the caller ends up as
            // the sole owner of the bitmap.
            bitmapRef = (BitmapReferenceHolder) delegate.process(sourceBitmap, processor);
            return CloseableReference.cloneOrNull(bitmapRef.getBitmapRef());
        } finally {
            if (bitmapRef != null) {
                CloseableReference.closeSafely(bitmapRef.getBitmapRef());
            }
        }
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Processors that share a name share cached output, so a name has to change whenever the
        // processing does.
        return new SimpleCacheKey(delegate.getName());
    }
}
