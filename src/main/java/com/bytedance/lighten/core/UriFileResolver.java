/*
 * Checks whether a Uri is cached and resolves it to a File.
 */
package com.bytedance.lighten.core;

import android.net.Uri;

import java.io.File;

public interface UriFileResolver {
    boolean isCached(Uri uri);

    File resolveFile(Uri uri);
}
