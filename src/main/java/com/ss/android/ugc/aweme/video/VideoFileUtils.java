package com.ss.android.ugc.aweme.video;

import java.io.File;

/**
 * Path of the named media folder, as MediaFileHelper lays them out; empty when it cannot be made.
 */
public final class VideoFileUtils {
    private VideoFileUtils() {
    }

    public static String getDirPath(String name) {
        File dir = MediaFileHelper.getSubDirectory(name);
        return dir == null ? "" : dir.getPath();
    }
}
