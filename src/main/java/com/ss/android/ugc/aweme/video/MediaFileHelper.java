package com.ss.android.ugc.aweme.video;

import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

import java.io.File;

/**
 * Folders for the app's media files, under its external files folder (its internal one when no
 * external storage is mounted).
 */
public final class MediaFileHelper {
    private MediaFileHelper() {
    }

    private static File getRootDir() {
        Context context = AppContextManager.INSTANCE.getApplicationContext();
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    /** The named folder under the media root, made if missing; null when it cannot be made. */
    public static File getSubDirectory(String name) {
        File dir = new File(getRootDir(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static File getMediaDir(String name) {
        return getSubDirectory(name);
    }

    /** Deletes everything inside the folder and keeps the folder itself. */
    public static void clearDirectory(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static void clearDir(String path) {
        clearDirectory(path);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
