/*
 * Video payload given only as a URL; checkArgs requires 1 to 10240 characters, and toBundle writes
 * it under the video URL key.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 视频消息内容
 */
public class VideoMessage implements MediaMessage.MediaObject {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 视频网络地址，最大10KB
     */
    public String videoUrl;

    public VideoMessage() {
    }

    @Override
    public int getType() {
        // Type 4, distinct from the other payloads' 1, 2 and 3.
        return 4;
    }

    @Override
    public void toBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15970).isSupported) {
            return;
        }
        // Unlike the other payloads, the bundle is not null-checked here, so it must be non-null
        // whenever videoUrl is set; a null URL writes nothing.
        if (videoUrl != null) {
            bundle.putString("android.intent.lark.EXTRA_VIDEO_OBJECT_VIDEO_URL", videoUrl);
        }
    }

    @Override
    public boolean checkArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15971);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (videoUrl == null || videoUrl.length() == 0 || videoUrl.length() > 10240) {
            Log.e("LarkVideoMessage", "checkArgs fail,Video is invalid");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getMinSupportVersion() {
        return 0x2B5;
    }
}
