package com.ss.android.ugc.aweme.utils;

import java.io.File;

/**
 * File system helpers.
 */
public class FileHelper {
    /**
     * Deletes the directory at path with everything under it; a plain file is deleted too.
     */
    public static boolean removeDir(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
