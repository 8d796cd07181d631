/*
 * Pairs a decoded Bitmap with the ExifInterface read for it so both travel together; only the
 * two-argument constructor sets them, and the no-argument one leaves both null.
 */
package com.ss.android.bytedcert.model;

import android.graphics.Bitmap;
import android.media.ExifInterface;

public class BitmapExifHolder {

    private Bitmap bitmap = null;
    private ExifInterface exifInterface = null;

    public BitmapExifHolder() {

    }

    public BitmapExifHolder(Bitmap bitmap, ExifInterface exifInterface) {
        this.bitmap = bitmap;
        this.exifInterface = exifInterface;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ExifInterface getExifInterface() {
        return exifInterface;
    }

}
