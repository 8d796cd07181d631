/*
 * Request outcome callbacks: cancel, failure and success carry the Uri and ImageRequest2 with a
 * message and flag; failure adds the Throwable, success the result.
 */
package com.bytedance.lighten.core;

import android.net.Uri;

public interface RequestCallback {
    void onCancel(Uri uri, ImageRequest2 request, String message, boolean flag);

    void onDownload(String url, String message, boolean flag);

    void onFailure(Uri uri, ImageRequest2 request, String message, Throwable throwable, boolean flag);

    void onMessage(String message);

    void onSuccess(Uri uri, ImageRequest2 request, Object result, String message, boolean flag);
}
