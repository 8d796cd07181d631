// Stands in for the offline-package SDK's file helper (com.bytedance.geckox.utils.FileUtils2).
package com.bytedance.geckox.utils;

import java.io.File;

public class FileUtils2 {
    /** Deletes a file or a folder with its content; true when it is gone. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete() || !file.exists();
    }
}
