/*
 * Keeps a process-wide in-memory cache of static images keyed by string, filled from the preview
 * frames of animated images and read back as bitmap references. The single instance is created
 * lazily through Holder. Its constructor first sizes the cache with
 * LoaderUtils.computeMemoryCacheSize, then builds the cache object, then a serial background
 * executor. cachePreview stores a preview on that executor, getCachedBitmap pulls a static bitmap
 * out by key, and clearCache empties the cache.
 */
package com.bytedance.lighten.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import bolts.Task;

import com.bytedance.lighten.core.Lighten;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.ss.android.ugc.aweme.thread.ThreadPoolHelper;
import com.ss.android.ugc.aweme.thread.ThreadPoolOptions;
import com.ss.android.ugc.aweme.thread.ThreadPoolType;

import java.util.concurrent.Callable;

/**
 * 管理Bitmap内存缓存的类
 */
public class ImagePipelineCache {

    /**
     * Holds CloseableImage values under SimpleCacheKey keys made from the caller's string;
     * cachePreview writes through cache() and getCachedBitmap reads through get().
     */
    private com.facebook.imagepipeline.cache.g<CacheKey, CloseableImage> bitmapCache;
    /**
     * Byte budget read by the params supplier built in initCache.
     */
    private int memoryCacheSize;
    /**
     * Runs the cachePreview tasks over a serial pool named bitmap-cache.
     */
    private SerialBlockingExecutor scheduler;

    private ImagePipelineCache() {
        // This must be set first, because the supplier built in initCache reads memoryCacheSize in
        // get(), and any call made before this assignment would see 0.
        memoryCacheSize = LoaderUtils.computeMemoryCacheSize(Lighten.getAppContext());
        initCache();
        initScheduler();
    }

    private static final class Holder {
        /**
         * Created on the first getInstance call; JVM class initialization guarantees this happens
         * once, even under concurrent calls.
         */
        private static final ImagePipelineCache instance = new ImagePipelineCache();
    }

    public static ImagePipelineCache getInstance() {
        return Holder.instance;
    }


    private void initCache() {
        bitmapCache =
                new com.facebook.imagepipeline.cache.g<>(
                        new com.facebook.imagepipeline.cache.w() {
                            @Override
                            public int getSizeInBytes(Object o) {
                                // Each value's size is its own getSizeInBytes(), and a value that
                                // is not a CloseableImage fails the cast with ClassCastException.
                                CloseableImage value = (CloseableImage) o;
                                return value.getSizeInBytes();
                            }
                        },
                        new com.facebook.imagepipeline.cache.d(),
                        new com.facebook.imagepipeline.cache.i((ActivityManager) Lighten.getAppContext()
                                .getSystemService(Context.ACTIVITY_SERVICE)) {
                            @Override
                            public MemoryCacheParams get() {
                                // Returns fresh MemoryCacheParams on every call, with
                                // memoryCacheSize as the first argument and Integer.MAX_VALUE for
                                // the other four.
                                return new MemoryCacheParams(
                                        memoryCacheSize,
                                        Integer.MAX_VALUE,
                                        Integer.MAX_VALUE,
                                        Integer.MAX_VALUE,
                                        Integer.MAX_VALUE);
                            }
                        }
                );
    }

    private void initScheduler() {
        scheduler = new SerialBlockingExecutor(ThreadPoolHelper.createExecutor(
                ThreadPoolOptions.newBuilder(ThreadPoolType.SERIAL)
                        .name("bitmap-cache").build()), 10);
    }

    public void cachePreview(final String key, CloseableAnimatedImage animatedImage) {
        // An empty key, a null image or a missing image result ends the call before any reference
        // is taken, so nothing needs closing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (animatedImage == null) {
            return;
        }
        if (animatedImage.getImageResult() == null) {
            return;
        }
        // From here on previewRef is treated as owned by this method: it is closed at once if
        // unusable, or otherwise in the finally block after the task.
        final CloseableReference previewRef = animatedImage.getImageResult().getPreviewBitmap();
        if (previewRef == null || !previewRef.isValid()) {
            CloseableReference.closeSafely(previewRef);
            return;
        }

        // Task.call runs the Callable on scheduler, so this method returns before anything is
        // cached, and a getCachedBitmap call made right after may still miss.
        Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                try {
                    // Rechecked when the task actually runs; if the reference is invalid by then,
                    // nothing is cached and previewRef is still closed in finally.
                    if (previewRef.isValid()) {
                        Bitmap bitmap = (Bitmap) previewRef.get();
                        // Builds a bitmap reference through Fresco's platform bitmap factory and
                        // wraps it as a full-quality CloseableStaticBitmap with rotation 0, the
                        // only type extractBitmap accepts when reading back.
                        CloseableReference<Bitmap> bitmapReference = ImagePipelineFactory.getInstance()
                                .getPlatformBitmapFactory()
                                .createBitmap(bitmap);
                        CloseableReference staticBitmapRef =
                                CloseableReference.of(
                                        new CloseableStaticBitmap(
                                                bitmapReference,
                                                ImmutableQualityInfo.FULL_QUALITY,
                                                0)
                                );
                        CloseableReference ref = bitmapCache.cache(new SimpleCacheKey(key), staticBitmapRef);
                        // All three local references are closed once caching returns, and the
                        // entry stays reachable only through what the cache itself holds.
                        CloseableReference.closeSafely(bitmapReference);
                        CloseableReference.closeSafely(ref);
                        CloseableReference.closeSafely(staticBitmapRef);
                    }
                    return null;
                } finally {
                    // Runs whether caching succeeded, was skipped or threw. An exception ends up
                    // in the Task returned by Task.call, which this method does not keep.
                    CloseableReference.closeSafely(previewRef);
                }
            }
        }, scheduler);
    }

    public CloseableReference<Bitmap> getCachedBitmap(String key) {
        // A miss returns null; a hit passes the cache's reference to extractBitmap, which closes
        // it.
        CloseableReference<CloseableImage> imageRef = bitmapCache.get(new SimpleCacheKey(key));
        return imageRef != null ? extractBitmap(imageRef) : null;
    }

    /**
     * 清理Fresco的Bitmap内存缓存
     */
    public void clearCache() {
        // The null check and the catch keep clearCache from throwing; an exception from clear() is
        // printed and dropped.
        if (bitmapCache != null) {
            try {
                bitmapCache.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private CloseableReference<Bitmap> extractBitmap(CloseableReference<CloseableImage> imageRef) {
        try {
            // Returns null for an invalid reference or for a non-static image such as an animated
            // one. Otherwise it returns the reference from cloneUnderlyingBitmapReference, which
            // the caller is expected to close.
            if (!(CloseableReference.isValid(imageRef))) {
                return null;
            }
            final CloseableImage closeableImage = (CloseableImage) imageRef.get();
            if (!(closeableImage instanceof CloseableStaticBitmap)) {
                return null;
            }
            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) closeableImage;
            if (closeableStaticBitmap == null) {
                return null;
            }
            return closeableStaticBitmap.cloneUnderlyingBitmapReference();
        } finally {
            // imageRef is closed on every path, including the early returns, so only the returned
            // reference outlives this call.
            CloseableReference.closeSafely(imageRef);
        }
    }
}
