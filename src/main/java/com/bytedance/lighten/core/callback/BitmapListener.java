/*
 * Callbacks for loading a decoded Bitmap: start, progress updates, the ready bitmap, or the
 * failure.
 */
package com.bytedance.lighten.core.callback;

import android.graphics.Bitmap;

/**
 * 获取下载图片对应Bitmap的回调接口
 */
public interface BitmapListener {

    void onStart();

    void onProgress(float progress);

    void onBitmapReady(Bitmap resource);

    void onFailure(Throwable throwable);
}
