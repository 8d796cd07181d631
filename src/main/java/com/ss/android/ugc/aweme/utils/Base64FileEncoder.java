package com.ss.android.ugc.aweme.utils;

import java.io.IOException;

/**
 * Base64 of a file's contents, given its path.
 */
public final class Base64FileEncoder {
    private Base64FileEncoder() {
    }

    public static String encode(String path) throws IOException {
        return Base64FileUtils.encodeFile(path);
    }
}
