/*
 * Callbacks for one image request shown in a View: start, intermediate and final image success or
 * failure, and onRelease. Each callback is keyed by the request's Uri, and the final image arrives
 * with its ImageInfo and an Animatable.
 */
package com.bytedance.lighten.core.callback;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import com.bytedance.lighten.core.ImageInfo;

public interface ImageRequestListener {

    void onStart(Uri uri, View view);

    void onRelease(Uri uri);

    void onFinalImageSet(Uri uri, View view, ImageInfo imageInfo, Animatable animatable); // 最终图回调

    void onFailure(Uri uri, View view, Throwable throwable); // 最终图失败回调

    void onIntermediateImageSet(Uri uri, ImageInfo imageInfo); // 中间图成功回调

    void onIntermediateImageFailed(Uri uri, Throwable throwable); // 中间图失败回调

}
