/*
 * Hands back either the downloaded File or the Throwable that stopped the download.
 */
package com.bytedance.lighten.core.callback;

import java.io.File;

/**
 * 获取下载图片文件的回调接口
 */
public interface FileListener {

    void onFileReady(File resource);

    void onError(Throwable throwable);
}
