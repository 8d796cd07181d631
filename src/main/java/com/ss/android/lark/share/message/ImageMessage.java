/*
 * Image payload for a share message, supplied as bytes, a local file path or a URL. checkArgs
 * accepts it when at least one of the three is non-empty and each one given is within its limit.
 * toBundle writes all three fields, nulls included, under image keys.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.File;

/**
 * 图片消息内容
 */
public class ImageMessage implements MediaMessage.MediaObject {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 图片数据，最大10M
     */
    public byte[] imageData;

    /**
     * 本地图片路径，最大10M
     */
    public String imagePath;

    /**
     * 图片网络路径，最大10KB
     */
    public String imageUrl;

    public ImageMessage() {
    }

    @Override
    public void toBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15954).isSupported) {
            return;
        }
        if (bundle != null) {
            // Null fields are still put, so the receiver sees each key even when it is unused.
            bundle.putByteArray("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_DATA", imageData);
            bundle.putString("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_PATH", imagePath);
            bundle.putString("android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_URL", imageUrl);
        }
    }

    @Override
    public int getType() {
        // Type 3; the other payloads in this package use 1, 2 and 4.
        return 3;
    }

    @Override
    public int getMinSupportVersion() {
        return 0x2B5;
    }

    @Override
    public boolean checkArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15955);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (!hasContent()) {
            Log.e("LarkImageMessage", "checkArgs fail, all arguments are null");
            return false;
        } else if (imageData != null && imageData.length > 10485760) {
            Log.e("LarkImageMessage",
                "checkArgs fail, content is too large");
            return false;
        } else if (imagePath != null && imagePath.length() > 1024) {
            Log.e("LarkImageMessage", "checkArgs fail, path is invalid");
            return false;
        } else if (imagePath != null && getSize(imagePath) > 10485760) {
            Log.e("LarkImageMessage",
                "checkArgs fail, image content is too large");
            return false;
        } else if (imageUrl != null && imageUrl.length() > 10240) {
            Log.e("LarkImageMessage", "checkArgs fail, url is invalid");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 本地文件大小，文件不存在时为0
     */
    private static int getSize(String path) {
        File file;
        if (path != null && path.length() != 0 && (file = new File(path)).exists()) {
            return (int) file.length();
        }
        return 0;
    }

    public boolean hasContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15953);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else {
            // One non-empty field is enough; for example, a null imageData with a non-empty
            // imageUrl counts as content.
            return (imageData != null && imageData.length != 0)
                || (imagePath != null && imagePath.length() != 0)
                || (imageUrl != null && imageUrl.length() != 0);
        }
    }
}
