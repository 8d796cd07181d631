// Stands in for the absent HEIF decoder add-on of the image pipeline: decodes through the
// platform BitmapFactory, which reads HEIF where the platform supports it.
package com.bytedance.fresco.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import java.io.InputStream;

public class HeifBitmapFactoryImpl {
    public Bitmap decodeStream(InputStream in, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(in, outPadding, options);
    }
}
