/*
 * Callback that reports either a produced Bitmap or the Throwable that stopped it.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onSuccess(Bitmap bitmap);

    void onFailure(Throwable throwable);
}
