package com.ss.android.ugc.aweme.video;

import android.content.Context;

import com.ss.android.ugc.playerkit.device.CacheDirUtils;

import java.io.File;

/**
 * Video set-up the app runs once its network SDK is ready: the player's cache folder is made
 * under the cache storage CacheDirUtils picks.
 */
public final class VideoInitializer {
    static final String CACHE_DIR_NAME = "video_cache";

    private VideoInitializer() {
    }

    public static void init(Context context) {
        File dir = new File(CacheDirUtils.getCacheDir(context), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
