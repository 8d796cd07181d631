/*
 * Crop helpers. cropBitmapFromUri picks a power-of-two sample size, decodes the image, scales the
 * crop points down to match and calls cropBitmap. cropBitmap turns the points into a bounding
 * rectangle and cuts it out, applying rotation and flips in one createBitmap call. resizeBitmap
 * fits the result to a requested size, and writeBitmapToUri compresses it to a file or content
 * uri.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops, resizes and writes the bitmaps of the crop screens. Crop points are the four corners of
 * the crop window in the coordinates of the (unrotated, unflipped) source bitmap.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** A cropped bitmap and the sample size its source was decoded at. */
    public static final class CropOutput {
        public final Bitmap bitmap;
        /**
         * How many source pixels per side each decoded pixel covers. cropBitmap always reports 1;
         * the uri path reports the value it decoded with.
         */
        public final int sampleSize;

        CropOutput(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * The source rectangle the points span, inside a width x height image; with a fixed ratio the
     * shorter side is rounded so the rotated crop keeps exactly aspectRatioX:aspectRatioY.
     */
    public static Rect getRectFromPoints(float[] points, int width, int height, int degreesRotated,
                                         boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        // Reads x,y pairs and skips a trailing odd value. Only the bounding box of all pairs is
        // kept, so the corners may come in any order.
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        Rect rect = new Rect(Math.max(0, Math.round(left)), Math.max(0, Math.round(top)),
                Math.min(width, Math.round(right)), Math.min(height, Math.round(bottom)));
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            // A rotation of 90 or 270 swaps the ratio, because the source rectangle is turned
            // before output.
            float ratio = degreesRotated % 180 == 0
                    ? (float) aspectRatioX / aspectRatioY : (float) aspectRatioY / aspectRatioX;
            // Example: a box 400 wide at top 20 in a 1000x1000 image, with an unrotated ratio of
            // 16:9, gets a height of round(400/1.778) = 225 and a bottom of 245. Rotated 90, it
            // gets round(400/0.5625) = 711. When the fitted height would pass the bottom edge, the
            // width is fitted to the height instead.
            int fitHeight = Math.round(rect.width() / ratio);
            if (rect.top + fitHeight <= height) {
                rect.bottom = rect.top + fitHeight;
            } else {
                rect.right = rect.left + Math.round(rect.height() * ratio);
            }
        }
        return rect;
    }

    public static CropOutput cropBitmap(Bitmap bitmap, float[] points, int degreesRotated, boolean fixAspectRatio,
                                        int aspectRatioX, int aspectRatioY, boolean flipHorizontally, boolean flipVertically) {
        Rect rect = getRectFromPoints(points, bitmap.getWidth(), bitmap.getHeight(), degreesRotated,
                fixAspectRatio, aspectRatioX, aspectRatioY);
        Matrix matrix = new Matrix();
        // Rotation comes first and the flips are applied after it; the filter flag on createBitmap
        // then smooths the transformed region.
        matrix.setRotate(degreesRotated);
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
        return new CropOutput(result, 1);
    }

    /**
     * Decodes the image at the uri, sampled down to about reqWidth x reqHeight (orgWidth x orgHeight
     * is its full size, the space the points are in), and crops it.
     */
    public static CropOutput cropBitmapFromUri(Context context, Uri uri, float[] points, int degreesRotated,
                                               int orgWidth, int orgHeight, boolean fixAspectRatio,
                                               int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                                               boolean flipHorizontally, boolean flipVertically) throws IOException {
        int sampleSize = 1;
        // Doubles the sample size while halving once more still leaves both sides at least the
        // requested size. Example: a 4000x3000 image requested at 1000x700 goes 1, 2, 4 and stops,
        // because 4000/8 = 500 is under 1000. A request of zero or less keeps 1.
        while (reqWidth > 0 && reqHeight > 0 && orgWidth / (sampleSize * 2) >= reqWidth
                && orgHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null for data it cannot decode, and that becomes an IOException
        // here.
        if (bitmap == null) {
            throw new IOException("Failed to decode " + uri);
        }
        float[] scaled = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            // The points are in full-size image coordinates, so they are divided by the sample
            // size to match the decoded bitmap.
            scaled[i] = points[i] / sampleSize;
        }
        CropOutput output = cropBitmap(bitmap, scaled, degreesRotated, fixAspectRatio, aspectRatioX, aspectRatioY,
                flipHorizontally, flipVertically);
        return new CropOutput(output.bitmap, sampleSize);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0 || options == null
                || options == CropImageView.RequestSizeOptions.NONE || options == CropImageView.RequestSizeOptions.SAMPLING) {
            return bitmap;
        }
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        // One scale for both sides keeps the aspect ratio. Example: 2000x1000 fitted into 500x500
        // gives min(0.25, 0.5) = 0.25, so the result is 500x250.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // RESIZE_INSIDE never enlarges; any other option that reaches this point also scales up.
        if (scale >= 1 && options == CropImageView.RequestSizeOptions.RESIZE_INSIDE) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format,
                                        int quality) throws IOException {
        // file uris are opened as a plain path, and others go through the content resolver, whose
        // null stream becomes FileNotFoundException. The stream is closed on every exit.
        try (OutputStream out = "file".equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new FileNotFoundException(uri.toString());
            }
            bitmap.compress(format, quality, out);
        }
    }
}
