/*
 * Parses a string into an android.net.Uri by delegating to Uri.parse.
 */
package com.bytedance.lighten.core.utils;

import android.net.Uri;

public class UriUtils {

    public static Uri parse(String uri) {
        return Uri.parse(uri);
    }

}
