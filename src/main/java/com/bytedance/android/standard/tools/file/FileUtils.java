/*
 * createFile makes a file along with any missing parent folders and reports whether a regular file
 * is present afterwards.
 */
package com.bytedance.android.standard.tools.file;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /** Creates the file and its missing parent folders; true when the file exists afterwards. */
    public static boolean createFile(File file) throws IOException {
        if (file == null) return false;
        // A directory already at that path gives false.
        if (file.exists()) return file.isFile();
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folders are still absent, createNewFile
        // throws IOException.
        if (parent != null && !parent.exists()) parent.mkdirs();
        return file.createNewFile();
    }
}
