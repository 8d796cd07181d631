/*
 * Produces a Bitmap thumbnail for a video file, choosing once at class load between a
 * MediaMetadataRetriever-based implementation on API 10 and above and a ThumbnailUtils-based
 * fallback below it. The two public static methods only forward to that shared IMPL instance, so
 * callers need no version checks of their own.
 */
package com.bytedance.common.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;

import java.io.IOException;

/**
 * Android 2.3 迁移辅助类
 */

public class GingerBreadV10Compat {
    static BaseImpl IMPL;

    static {
        // GINGERBREAD_MR1 is API level 10; the choice is made once and holds for the life of the
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            IMPL = new V10Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    public static Bitmap createVideoThumbnail(String filePath, int kind, int targetWidth) throws IOException {
        return IMPL.createVideoThumbnail(filePath, kind, targetWidth);
    }

    public static Bitmap createVideoThumbnail(String filePath, int kind, int width, int height)
            throws IOException {
        return IMPL.createVideoThumbnail(filePath, kind, width, height);
    }

    static class V10Impl extends BaseImpl {
        @Override
        public Bitmap createVideoThumbnail(String filePath, int kind, int targetWidth)
                throws IOException {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                // A negative time asks the retriever for any frame it considers representative
                // rather than a frame at a set position; a failure here leaves bitmap null.
                bitmap = retriever.getFrameAtTime(-1);
            } catch (RuntimeException e) {
                // no frame could be read; fall through with null
            } finally {
                try {
                    // Release runs in finally so the retriever's native resources are freed even
                    // when setDataSource throws.
                    retriever.release();
                } catch (RuntimeException e) {
                    // ignore failures while cleaning up
                }
            }
            if (bitmap == null) return null;
            return bitmap;
        }

        @Override
        public Bitmap createVideoThumbnail(String filePath, int kind, int width, int height)
                throws IOException {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                bitmap = retriever.getFrameAtTime(-1);
            } catch (RuntimeException e) {
                // no frame could be read; fall through with null
            } finally {
                try {
                    retriever.release();
                } catch (RuntimeException e) {
                    // ignore failures while cleaning up
                }
            }
            if (bitmap == null) return null;

            // Scales to exactly width by height with filtering, ignoring the frame's aspect ratio;
            // for example a 1920x1080 frame asked for at 320x320 comes back squashed to 320x320.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }

    static class BaseImpl {
        public Bitmap createVideoThumbnail(String filePath, int kind, int targetWidth) throws IOException {
            // On releases below API 10 this returns the framework thumbnail for the given kind,
            // unscaled, whatever size was asked for.
            return ThumbnailUtils.createVideoThumbnail(filePath, kind);
        }

        public Bitmap createVideoThumbnail(String filePath, int kind, int width, int height)
                throws IOException {
            return ThumbnailUtils.createVideoThumbnail(filePath, kind);
        }
    }
}
