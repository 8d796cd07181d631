/*
 * Shared IStorageManager that places preload cache files in the app's internal cache directory and
 * reports external storage as unavailable. getStorageDir first lets the PatchProxy hook supply the
 * File. Otherwise it ignores the strategy and builds a path under Context.getCacheDir, named by
 * the VideoCache type's cache directory name.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadManager;
import com.ss.android.ugc.aweme.video.preload.api.IStorageManager;

import java.io.File;

public final class DefaultStorageManager implements IStorageManager {
    private DefaultStorageManager() {}

    /**
     * Static hook field passed to PatchProxy.proxy in getStorageDir.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DefaultStorageManager INSTANCE = new DefaultStorageManager();

    @Override
    public File getStorageDir(Context context, StorageStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, strategy}, this, changeQuickRedirect, false, 38707);
        if (result.isSupported) {
            return (File) result.result;
        }
        // With a null context the parent is null, so java.io.File treats the child name as a path
        // relative to the working directory.
        return new File(context != null ? context.getCacheDir() : null,
                IVideoPreloadManager.Type.VideoCache.getCacheDirName());
    }

    @Override
    public boolean isExternalAvailable() {
        return false;
    }
}
