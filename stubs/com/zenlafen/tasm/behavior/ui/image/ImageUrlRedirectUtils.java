// Stand-in for the Lynx engine's image URL redirect (the engine is absent; no redirect rules are
// set up here, so a URL is used as given).
package com.zenlafen.tasm.behavior.ui.image;

import com.zenlafen.tasm.behavior.LynxContext;

public class ImageUrlRedirectUtils {
    public static String redirectUrl(LynxContext context, String url) {
        return url;
    }
}
