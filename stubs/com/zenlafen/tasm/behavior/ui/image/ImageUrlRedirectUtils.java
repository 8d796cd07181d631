// Stand-in for the Lynx engine's image URL redirect (the engine is absent; no redirect rules are
// set up here, so a URL is used as given).
package com.zenlafen.tasm.behavior.ui.image;

import android.content.Context;

public class ImageUrlRedirectUtils {
    public static String redirectUrl(Context context, String url) {
        return url;
    }
}
