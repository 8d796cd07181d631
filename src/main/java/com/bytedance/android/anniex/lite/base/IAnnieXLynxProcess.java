/*
 * Service marker contract with two operations taking the same url, session id and Uri triple:
 * opening a page and preloading one.
 */
package com.bytedance.android.anniex.lite.base;

import android.net.Uri;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;

import kotlin.Metadata;

@Metadata
public interface IAnnieXLynxProcess extends AnnieXServiceMarker {
    void openPage(String url, String sessionId, Uri uri);

    void preloadPage(String url, String sessionId, Uri uri);
}
