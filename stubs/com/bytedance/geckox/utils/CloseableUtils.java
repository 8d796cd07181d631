// Stands in for the offline-package SDK's close helper (com.bytedance.geckox.utils.CloseableUtils):
// quiet close, as the common utility library's IOUtils does it.
package com.bytedance.geckox.utils;

import com.bytedance.common.utility.io.IOUtils;

import java.io.Closeable;

public class CloseableUtils {
    /** Closes [closeable] if there is one; a failure to close is dropped. */
    public static void close(Closeable closeable) {
        IOUtils.close(closeable);
    }
}
