/*
 * Reads a named asset fully into a byte array. The stream is copied in 4 KB chunks into a buffer
 * that grows as needed, and try-with-resources closes it even when a read throws. A missing asset
 * comes back as an IOException.
 */
package com.bytedance.amap.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a custom map style file from the app's assets.
 */
public class StyleAssetReader {

    public static byte[] readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream and may fill less than the buffer, so
            // only the bytes actually read are written. A 10,000-byte asset might take reads of
            // 4096, 4096 and 1808.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
