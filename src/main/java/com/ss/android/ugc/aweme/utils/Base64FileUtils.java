package com.ss.android.ugc.aweme.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads a whole file and gives its bytes as one Base64 line.
 */
public final class Base64FileUtils {
    private Base64FileUtils() {
    }

    public static String encodeFile(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}
