// Stands in for the identity SDK's frame-to-bitmap converter: decodes the frame's encoded image.
package com.ss.android.bytedcert.camera.common.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapConverter {
    public static Bitmap toBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
