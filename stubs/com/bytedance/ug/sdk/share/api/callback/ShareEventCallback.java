// Stands in for the share SDK's share event callback (absent here): told the result of a share.
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareResult;

public interface ShareEventCallback {
    void onShareResultEvent(ShareResult result);
}
