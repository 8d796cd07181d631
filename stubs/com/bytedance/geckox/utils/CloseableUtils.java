// Stands in for the offline-package SDK's close helper (com.bytedance.geckox.utils.CloseableUtils):
// quiet close.
package com.bytedance.geckox.utils;

import java.io.Closeable;

public class CloseableUtils {
    /** Closes [closeable] if there is one; a failure to close is dropped. */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
