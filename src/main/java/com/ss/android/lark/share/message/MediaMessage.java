/*
 * Wraps one MediaObject payload with an optional thumbnail, thumbnail URL, description and caller
 * SDK version. getType, checkArgs and getMinSupportVersion answer for the whole message by
 * delegating to the payload after checking the wrapper's own limits. MediaMessageBundler flattens
 * the wrapper fields and then the payload into a single Bundle, tagging it with the payload's
 * class name.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 多媒体消息内容
 */
public class MediaMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 消息缩略图，最大32KB
     */
    public byte[] thumbData;

    /**
     * 消息缩略图网络地址
     */
    public String thumbUrl = null;

    /**
     * 消息内容,具体内容为实现MediaObject的对象
     */
    public MediaObject mediaObject;

    /**
     * 消息描述，最大1kb
     */
    public String description;

    /**
     * 调用者sdk版本信息
     */
    public int sdkVersion;

    public MediaMessage() {
        // Leaves mediaObject null, so checkArgs fails and getMinSupportVersion is 0x7FFFFFFF until
        // a payload is set.
        this(null);
    }

    public MediaMessage(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public final int getType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15961);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // 0 stands for no payload; the payloads in this package use 1 to 4.
        return mediaObject != null ? mediaObject.getType() : 0;
    }

    public final boolean checkArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15959);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (thumbData == null || thumbData.length <= 32768) {
            if (description != null && description.length() > 1024) {
                Log.e("LarkMediaMessage", "checkArgs fail, content is invalid");
                return false;
            } else if (mediaObject == null) {
                Log.e("LarkMediaMessage", "checkargs fail,mediaObject is null");
                return false;
            } else {
                return mediaObject.checkArgs();
            }
        } else {
            Log.e("LarkMediaMessage", "checkArgs fail, thumbData is invalid");
            return false;
        }
    }

    public final int getMinSupportVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15960);
        if (proxy.isSupported) {
            return (int) proxy.result;
        } else {
            // With no payload the minimum is Integer.MAX_VALUE, which no version can reach.
            return mediaObject == null ? 0x7FFFFFFF : mediaObject.getMinSupportVersion();
        }
    }

    /**
     * 实现类对象，用于各实现类打包对象
     *
     */
    public interface MediaObject {

        /**
         * 获取数据类型
         *
         * @return 类型
         */
        int getType();

        /**
         * 把对象的数据保存到bundle中
         *
         * @param bundle Bundle
         */
        void toBundle(Bundle bundle);

        /**
         * 校验对象的数据是否正确
         *
         * @return boolean true参数正确 false参数有误
         */
        boolean checkArgs();

        /**
         * 获取最小兼容版本
         *
         * @return 版本号
         */
        int getMinSupportVersion();
    }

    public static class MediaMessageBundler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * mediaMessage is read from the first put onward, so it must be non-null. Wrapper keys are
         * written first, then the payload's class name under the identifier key, then the
         * payload's own keys, so a payload key equal to a wrapper key would replace it.
         */
        public static Bundle toBundle(MediaMessage mediaMessage) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaMessage}, null,
                changeQuickRedirect, true, 15957);
            if (proxy.isSupported) {
                return (Bundle) proxy.result;
            } else {
                Bundle bundle = new Bundle();
                // MessageSender.launch later puts 1 under this same key on the intent, after
                // adding the bundle's extras.
                bundle.putInt("android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION",
                    mediaMessage.sdkVersion);
                bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_DESCRIPTION",
                    mediaMessage.description);
                bundle.putByteArray(
                    "android.intent.lark.EXTRA_AP_OBJECT_THUMB_DATA",
                    mediaMessage.thumbData);
                bundle.putString("android.intent.lark.EXTRA_AP_OBJECT_THUMB_URL",
                    mediaMessage.thumbUrl);
                if (mediaMessage != null
                    && mediaMessage.mediaObject != null) {
                    bundle.putString(
                        "android.intent.lark.EXTRA_AP_OBJECT_IDENTIFIER",
                        mediaMessage.mediaObject
                            .getClass().getName());
                    mediaMessage.mediaObject.toBundle(bundle);
                }

                return bundle;
            }
        }
    }
}
