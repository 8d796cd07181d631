// Stand-in for the common utility SDK's file helper: only the GIF check the media chooser uses.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** True when the file starts with a GIF header ("GIF87a" or "GIF89a"). */
    public static boolean isGif(File file) throws IOException {
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != 6) {
                return false;
            }
        }
        String text = new String(head, "US-ASCII");
        return text.equals("GIF87a") || text.equals("GIF89a");
    }
}
