/*
 * Chooses a storage directory for a given strategy and reports whether external storage can be
 * used; the nested enum names three placement preferences.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import android.content.Context;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;

public interface IStorageManager {

    enum StorageStrategy {
        PREFER_SD_CARD,
        PREFER_EXTERNAL,
        PREFER_PRIVATE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    File getStorageDir(Context context, StorageStrategy strategy);

    boolean isExternalAvailable();
}
