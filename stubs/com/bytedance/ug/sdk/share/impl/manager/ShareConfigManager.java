// Stands in for the share SDK's config manager (absent here): holds the callback of the share in
// progress until its channel reports back.
package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.api.callback.ShareEventCallback;

public class ShareConfigManager {
    private static final ShareConfigManager INSTANCE = new ShareConfigManager();
    private volatile ShareEventCallback shareEventCallback;

    public static ShareConfigManager getInstance() {
        return INSTANCE;
    }

    public void setShareEventCallback(ShareEventCallback callback) {
        shareEventCallback = callback;
    }

    public ShareEventCallback getShareEventCallback() {
        return shareEventCallback;
    }

    public void clearShareEventCallback() {
        shareEventCallback = null;
    }
}
