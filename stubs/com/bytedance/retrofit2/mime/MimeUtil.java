// Stand-in for the network SDK's retrofit2 fork (absent here): the charset named in a mime type.
package com.bytedance.retrofit2.mime;

import java.util.Locale;

public final class MimeUtil {
    private MimeUtil() {
    }

    public static String parseCharset(String mimeType, String defaultCharset) {
        for (String part : mimeType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                return p.substring("charset=".length()).replace("\"", "");
            }
        }
        return defaultCharset;
    }
}
