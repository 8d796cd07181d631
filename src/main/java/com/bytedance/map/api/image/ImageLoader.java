/*
 * Fetches images through the Fresco pipeline, sizes them exactly, and can stack several into one
 * bitmap. loadImage issues one request and hands the callback a bitmap separate from the
 * pipeline's own. loadAll runs loadImage for each option, gathers results in a synchronized list
 * and blocks on a latch for up to three seconds, then reports them sorted by each option's
 * priority through onBitmaps. loadMerged sits on top of loadAll and folds that ordered list
 * through mergeAll into a single bitmap. onBitmaps fires only when the latch has reached zero,
 * meaning every request reported success.
 */
package com.bytedance.map.api.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.map.api.exception.BDMapException;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImageLoader {

    /**
     * Does nothing when callback is null; a null or empty list gives error code "2". Errors from
     * single images pass straight through, so a caller can see onError once per failed image.
     */
    public static void loadMerged(List<ImageOption> options, final BitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (options == null || options.size() == 0) {
            callback.onError(new BDMapException("2", "option is null"));
            return;
        }
        loadAll(options, new BitmapCallback() {
            @Override
            public void onBitmap(Bitmap bitmap) {

            }

            @Override
            public void onBitmaps(List<Bitmap> bitmaps) {
                // Later list entries, those with higher priority, are painted over earlier ones,
                // all centred.
                Bitmap bitmap = mergeAll(bitmaps);
                callback.onBitmap(bitmap);
            }

            @Override
            public void onError(BDMapException error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Blocks the calling thread for up to three seconds. An empty list gives a latch of 0, so
     * await returns at once and onBitmaps receives an empty list.
     */
    public static void loadAll(List<ImageOption> options, final BitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (options == null) {
            callback.onError(new BDMapException("2", "option is null"));
            return;
        }
        final List<OrderedBitmap> results = Collections.synchronizedList(new ArrayList<OrderedBitmap>());
        final CountDownLatch latch = new CountDownLatch(options.size());
        for (ImageOption option: options) {
            // Priority serves as the sort key; options with equal priority keep the order in which
            // they finished, since Collections.sort is stable.
            loadImage(option, new IndexedCallback(option.getPriority()) {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    results.add(new OrderedBitmap(bitmap, getIndex()));
                    latch.countDown();
                }

                @Override
                public void onBitmaps(List<Bitmap> bitmaps) {
                }

                @Override
                public void onError(BDMapException error) {
                    // A failure does not count down, so the latch cannot reach zero; the wait
                    // lasts until its three-second limit or an interrupt, and onBitmaps is
                    // skipped.
                    callback.onError(error);
                }
            });
        }
        try {
            // The boolean result is ignored; the getCount check below decides. Images still
            // pending after the wait produce no onBitmaps call, and any that arrive later are
            // added to the list but never reported.
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (latch.getCount() == 0) {
            Collections.sort(results);
            List<Bitmap> bitmaps = new ArrayList<>();
            for (OrderedBitmap orderedBitmap: results) {
                bitmaps.add(orderedBitmap.getBitmap());
            }
            callback.onBitmaps(bitmaps);
        }
    }

    /**
     * Error code "2" means a null option and "4" a pipeline failure. CallerThreadExecutor runs the
     * subscriber on whichever thread the pipeline reports from, so callbacks can arrive off the
     * main thread.
     */
    public static void loadImage(final ImageOption option, final BitmapCallback callback) {
        if (callback == null) {
            return;
        }
        if (option == null) {
            callback.onError(new BDMapException("2", "option is null"));
            return;
        }
        ImageRequest request;
        // A resize hint is sent only with a URL and both sizes set, e.g. 120 by 80; a width or
        // height of 0 gives a plain request.
        if (!TextUtils.isEmpty(option.getUrl()) && option.getWidth() != 0 && option.getHeight() != 0) {
            request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(option.getUrl()))
                    .setResizeOptions(new ResizeOptions(option.getWidth(), option.getHeight()))
                    .build();
        } else {
            request = ImageRequest.fromUri(option.getUrl());
        }
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
            .subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The decoder's resize is approximate. This gives the exact size, or a copy of
                    // the image at its own size when width or height is 0.
                    Bitmap scaledBitmap = scaleBitmap(bitmap, option.getWidth(),option.getHeight());
                    // The comparison is by reference. A freshly scaled bitmap already belongs to
                    // the caller, and a null, which comes only from a null input, passes on
                    // unchanged.
                    if (scaledBitmap != null && scaledBitmap == bitmap) {
                        scaledBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                    callback.onBitmap(scaledBitmap);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    BDMapException error = new BDMapException("4", "load image fail");
                    callback.onError(error);
                }
            }, CallerThreadExecutor.getInstance());
    }

    /**
     * 将位图缩放到指定的宽度和高度。如果宽度或高度参数为0，返回原图。
     * @param src 原图位图
     * @param width 目标宽度
     * @param height 目标高度
     * @return 缩放结果
     */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        // Both axes scale independently, so the aspect ratio is not kept: 100 by 50 into 200 by
        // 200 gives sx 2.0 and sy 4.0. The source is left untouched and a new ARGB_8888 bitmap is
        // returned.
        if (src == null) {
            return null;
        }

        if (width == 0 || height == 0) {
            return src;
        }

        int sourceWidth = src.getWidth();
        int sourceHeight = src.getHeight();

        Matrix matrix = new Matrix();
        // Multiplying by 1.0f forces float division; integer 200 / 300 would give 0.
        float sx = 1.0f * width / sourceWidth;
        float sy = 1.0f * height / sourceHeight;
        matrix.postScale(sx, sy, 0, 0);

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(src, matrix, new Paint());

        return target;
    }


    /**
     * Folds left: for A, B, C it returns mergePair(mergePair(A, B), C), allocating a new bitmap at
     * each step. An empty list fails at get(0); loadMerged rejects empty option lists before
     * reaching here.
     */
    private static Bitmap mergeAll(List<Bitmap> src) {
        if (src == null) {
            return null;
        }
        // A single bitmap is returned as is, without a copy.
        if (src.size() == 1) {
            return src.get(0);
        }
        Bitmap result = src.get(0);
        for (int i= 1; i < src.size(); ++i) {
            result = mergePair(result, src.get(i));
        }
        return result;
    }

    private static Bitmap mergePair(Bitmap top, Bitmap bottom) {
        // A null or recycled side is skipped, and the other is returned unchanged.
        if (top == null || top.isRecycled()) {
            return bottom;
        }
        if (bottom == null || bottom.isRecycled()) {
            return top;
        }
        int topWidth = top.getWidth();
        int topHeight = top.getHeight();
        int bottomWidth = bottom.getWidth();
        int bottomHeight = bottom.getHeight();

        // The canvas takes the larger width and the larger height: 40 by 40 and 20 by 60 give 40
        // by 60.
        int outWidth = Math.max(topWidth, bottomWidth);
        int outHeight = Math.max(topHeight, bottomHeight);

        Bitmap outBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        // Both are centred and the second is painted last, over the first: in the example above
        // the first lands at (0, 10) and the second at (10, 0).
        canvas.drawBitmap(top, (outWidth - topWidth) / 2.f, (outHeight - topHeight) / 2.f, null);
        canvas.drawBitmap(bottom, (outWidth - bottomWidth) / 2.f, (outHeight - bottomHeight) / 2.f, null);

        return outBitmap;
    }

    /**
     * Carries an integer sort key into the anonymous callbacks that loadAll creates.
     */
    private static abstract class IndexedCallback implements BitmapCallback {

        private int index;

        public IndexedCallback(int idx) {
            index = idx;
        }

        public int getIndex() {
            return index;
        }
    }

}
