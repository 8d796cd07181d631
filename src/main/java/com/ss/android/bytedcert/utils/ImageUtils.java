/*
 * Every helper is a stateless static call that builds its result with Bitmap.createBitmap or
 * createScaledBitmap. When nothing needs to change, some helpers hand back the input instance
 * instead of a copy. Only toMaskBitmap recycles anything, and only the intermediate bitmap it made
 * itself.
 */
package com.ss.android.bytedcert.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 * Bitmap helpers of the capture screens: cropping a card photo, rotating a shot, and the soft,
 * dimmed copy of a camera frame shown as a mask over the preview.
 */
public class ImageUtils {

    /** The box holding the four corner points, clamped to the bitmap; null when it is empty. */
    public static Bitmap crop(Bitmap bitmap, Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
        // The left edge is the leftmost of the two left corners and is clamped at 0, so a corner
        // past the frame does not make createBitmap throw. For example, topLeft.x -5 and
        // bottomLeft.x 12 give left 0.
        int left = Math.max(0, Math.min(topLeft.x, bottomLeft.x));
        int top = Math.max(0, Math.min(topLeft.y, topRight.y));
        // Right and bottom are exclusive bounds clamped to the bitmap size, because the width
        // passed below is right - left.
        int right = Math.min(bitmap.getWidth(), Math.max(topRight.x, bottomRight.x));
        int bottom = Math.min(bitmap.getHeight(), Math.max(bottomLeft.y, bottomRight.y));
        // An empty or inverted box, such as corners lying wholly outside the frame, yields null,
        // so callers must check the result.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Keeps the band marginX of the width in from each side, from above of the height over the
     * centre line centerY to below of it under the line (all fractions of the bitmap's size).
     */
    public static Bitmap crop(Bitmap bitmap, float marginX, float centerY, float above, float below) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: for a 1000x600 bitmap with marginX 0.1, centerY 0.5, above 0.2 and below 0.3,
        // this gives left 100, width 800, top 180 and bottom 480.
        int left = (int) (w * marginX);
        int top = Math.max(0, (int) (h * (centerY - above)));
        int bottom = Math.min(h, (int) (h * (centerY + below)));
        // Unlike the corner crop, an empty band returns the original bitmap rather than null. This
        // happens, for example, when marginX is 0.5 or more.
        if (w - 2 * left <= 0 || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, w - 2 * left, bottom - top);
    }

    /** The centred part widthRatio of the width and heightRatio of the height. */
    public static Bitmap cropByRatio(Bitmap bitmap, float widthRatio, float heightRatio) {
        // Each side is at least one pixel, so a tiny ratio still gives createBitmap a positive
        // size. Example: 1000x600 with ratios 0.8 and 0.5 gives 800x300 at offset (100, 150).
        int w = Math.max(1, (int) (bitmap.getWidth() * widthRatio));
        int h = Math.max(1, (int) (bitmap.getHeight() * heightRatio));
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the same instance, so a caller that
        // recycles the source must check for that.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // createBitmap with the matrix sizes the output to the rotated bounds, so 90 or 270
        // degrees swaps width and height. The true flag filters the result.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A blurred (scaled down and up) copy of the frame under a half-dark veil. */
    public static Bitmap toMaskBitmap(Context context, Bitmap frame) {
        // Shrinking to an eighth and scaling back up with filtering is the blur. For example,
        // 640x480 goes down to 80x60 and back to 640x480.
        Bitmap small = Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() / 8), Math.max(1, frame.getHeight() / 8), true);
        // The copy is mutable ARGB_8888 because a Canvas can only draw into a mutable bitmap.
        Bitmap mask = Bitmap.createScaledBitmap(small, frame.getWidth(), frame.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
        // Only the intermediate is recycled; the frame stays the caller's.
        small.recycle();
        // Black at alpha 128 is drawn over the blurred pixels, darkening them by about half.
        new Canvas(mask).drawColor(Color.argb(128, 0, 0, 0));
        return mask;
    }

    public static Bitmap processBitmap(Context context, Bitmap frame) {
        return toMaskBitmap(context, frame);
    }
}
