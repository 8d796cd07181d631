/*
 * Holds a single shared INSTANCE whose handleCutoutUrl parses a URL and checks its need_is_cutout
 * query parameter.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class LocationMethodBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LocationMethodBase INSTANCE = new LocationMethodBase();

    private LocationMethodBase() {
    }

    public final String handleCutoutUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4068);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (url == null) {
            return url;
        } else {
            Uri uri = Uri.parse(url);
            // The isOpaque test keeps getQueryParameter away from URIs such as "mailto:x", where
            // Android throws. Either way the result is the given url, so "a?need_is_cutout=1" and
            // "a" both come back as passed.
            return (!(uri == null || uri.isOpaque()) && TextUtils.equals(uri.getQueryParameter("need_is_cutout"), "1")) ? url : url;
        }
    }
}
