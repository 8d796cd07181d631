package com.ss.android.ugc.aweme.video;

import java.io.File;

/**
 * The named media folder, as MediaFileHelper lays them out.
 */
public final class StorageDirUtils {
    private StorageDirUtils() {
    }

    public static File getDir(String name) {
        return MediaFileHelper.getSubDirectory(name);
    }
}
