// Stand-in for a part of the media proxy library (com.ralvotix.proxyserver) that is absent here.
package com.ralvotix.proxyserver.util;

import android.net.Uri;

public class UrlUtils2 {
    /** An http or https address with a host. */
    public static boolean isValid(String url) {
        if (url == null || url.isEmpty()) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null;
    }
}
