/*
 * Enumerates image source kinds: a resource id, a URL, or a URL model.
 */
package com.ss.android.ugc.aweme.base.model;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class AppImageUri {

    public enum Type {
        RES_ID,
        URL,
        URL_MODEL;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
