/*
 * Partial ImageRequestListener that logs start, intermediate success, intermediate failure and
 * release at debug level under the tag "Lighten:". It stays abstract, so a subclass must still
 * supply onFinalImageSet and onFailure.
 */
package com.bytedance.lighten.core.callback;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.bytedance.lighten.core.ImageInfo;

public abstract class LoggingControllerListener implements ImageRequestListener {

    private static final java.lang.String TAG = "Lighten:";

    @Override
    public void onStart(Uri uri, View view) {
        Log.d(TAG, "onStart: uri=" + uri);
    }

    @Override
    public void onIntermediateImageSet(Uri uri, ImageInfo imageInfo) { // 中间图成功回调
        Log.d(TAG, "onIntermediateImageSet: uri=" + uri + ", imageInfo=" + imageInfo);
    }

    @Override
    public void onIntermediateImageFailed(Uri uri, Throwable throwable) { // 中间图失败回调
        // Only the throwable's toString goes into the log, so no stack trace is written.
        Log.d(TAG, "onIntermediateImageFailed: uri=" + uri + ", throwable=" + throwable);
    }

    @Override
    public void onRelease(Uri uri) {
        Log.d(TAG, "onRelease: uri=" + uri);
    }

}
