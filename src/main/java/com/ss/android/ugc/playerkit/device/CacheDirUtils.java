/*
 * Picks a cache directory for a context, preferring the app's external cache directory.
 */
package com.ss.android.ugc.playerkit.device;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;

public class CacheDirUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static File getCacheDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41318);
        if (result.isSupported) {
            return (File) result.result;
        }

        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used as the fallback.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir == null) {
            return context.getCacheDir();
        }
        return externalCacheDir;
    }
}
