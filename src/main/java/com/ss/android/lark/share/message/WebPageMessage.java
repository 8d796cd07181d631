/*
 * Web-page card payload with a URL, title, icon bytes, description and a newStyle flag that starts
 * true. checkArgs demands a URL and a title and bounds every field. toBundle writes all five
 * values, but only when url is non-null.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 声明网页消息内容
 */
public class WebPageMessage implements MediaMessage.MediaObject {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 网页地址，最大10KB
     */
    public String url;

    /**
     * 标题，最大512B
     */
    public String title;

    /**
     * 网页图标数据，最大32KB
     */
    public byte[] icon;

    /**
     * 网页描述，最大512B
     */
    public String description;

    /**
     * 发送网页卡片时使用新样式
     */
    public boolean newStyle = true;

    @Override
    public int getType() {
        // Type 1 among the payloads; the minimum version is 0x2B5, like the others.
        return 1;
    }

    @Override
    public int getMinSupportVersion() {
        return 0x2B5;
    }

    @Override
    public boolean checkArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect,
            false, 15974);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (url != null && url.length() != 0 && url.length() <= 10240) {
            if (title != null && title.length() != 0 && title.length() <= 512) {
                if (icon != null && icon.length > 32768) {
                    Log.e(
                        "LarkWebpageMessage",
                        "checkArgs fail, iconData is too large");

                    return false;
                }
                if (description != null && description.length() > 512) {
                    Log.e(
                        "LarkWebpageMessage",
                        "checkArgs fail, content is too large");

                    return false;
                }
            } else {
                Log.e("LarkWebpageMessage",
                    "check fail,title is too large");

                // Reached for a null, empty or over-long title alike.
                return false;
            }
        } else {
            Log.e("LarkWebpageMessage",
                "check fail ,url is invalid");

            return false;
        }
        // Reached only after every check above has passed.
        return true;
    }

    @Override
    public void toBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15973).isSupported) {
            return;
        }
        // The bundle must be non-null when url is set; title, description and icon are written
        // even when they are null.
        if (url != null) {
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL", url);
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE", title);
            bundle.putString("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT", description);
            bundle.putByteArray("android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON", icon);
            bundle.putBoolean("android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE", newStyle);
        }
    }
}
