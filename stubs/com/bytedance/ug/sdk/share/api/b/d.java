// Stand-in for the share SDK's file download hook: start and cancel a download for a share (absent here).
package com.bytedance.ug.sdk.share.api.b;

import com.bytedance.ug.sdk.share.api.a.g;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface d {
    void a(ShareContent content, String fileName, String savePath, String downloadUrl, g listener);

    void a(ShareContent content, String fileName, String savePath, String downloadUrl);
}
