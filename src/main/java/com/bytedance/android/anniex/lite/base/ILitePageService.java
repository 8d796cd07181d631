/*
 * Service marker contract for opening a lite page from a Context, url, Uri and UIShowConfig,
 * returning a boolean outcome to the caller.
 */
package com.bytedance.android.anniex.lite.base;

import android.content.Context;
import android.net.Uri;

import com.bytedance.android.anniex.base.service.AnnieXServiceMarker;
import com.bytedance.ies.bullet.service.base.api.UIShowConfig;

import kotlin.Metadata;

@Metadata
public interface ILitePageService extends AnnieXServiceMarker {
    boolean openLitePage(Context context, String url, Uri uri, UIShowConfig config);
}
