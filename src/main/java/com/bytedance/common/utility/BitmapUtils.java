/*
 * The helpers share no state and each one stands alone. The angle that readPictureDegree returns
 * is in the form rotateBitmap takes, so a decoded picture can be turned upright before it is
 * saved. getBitmapFromSD reads the file twice: once for its size and once for the downsampled
 * pixels.
 */
package com.bytedance.common.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the base utility library: a picture's EXIF rotation, a sampled decode of a
 * file, and a turned copy of a bitmap.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The degrees the EXIF orientation of the file asks for (0 when none or unreadable). */
    public static int readPictureDegree(String path) {
        try {
            // Orientations other than the three plain turns, such as the mirrored ones, give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Decodes the file, halving its size while both sides stay at least maxWidth x maxHeight. */
    public static Bitmap getBitmapFromSD(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        decode(path, options);
        int sampleSize = 1;
        // Doubling stops once another halving would take either side below its maximum. For
        // example, 4000x3000 with 1000x1000 gives 2, because 4000/4 is 1000 but 3000/4 is 750, so
        // the decode comes out at about 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Null when the file cannot be opened or decoded.
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG file name in dir (made if missing); false when that fails. */
    public static boolean saveBitmapToSD(Bitmap bitmap, String dir, String name) {
        java.io.File folder = new java.io.File(dir);
        // A null bitmap, or a folder that cannot be created, returns false before any file is
        // opened.
        if (bitmap == null || (!folder.isDirectory() && !folder.mkdirs())) {
            return false;
        }
        // An existing file of that name is overwritten, and try-with-resources closes the stream
        // whatever compress returns.
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** The bitmap turned clockwise by degree; the bitmap itself for 0 or a null bitmap. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, negative ones included, returns the same bitmap object rather than
        // a copy.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the turned pixels; the source bitmap is left as it is, so the caller
        // holds both bitmaps.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
