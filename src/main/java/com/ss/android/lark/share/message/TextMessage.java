/*
 * Plain-text payload: checkArgs accepts text of 1 to 10240 characters, and toBundle writes it
 * under the text key when given a non-null bundle.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * 文本消息内容
 */
public class TextMessage implements MediaMessage.MediaObject {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 文本内容，最大10KB
     */
    public String text;

    public TextMessage() {
    }

    @Override
    public int getType() {
        // Type 2; getMinSupportVersion returns 0x2B5 (693), the same minimum as the other payloads
        // here.
        return 2;
    }

    @Override
    public int getMinSupportVersion() {
        return 0x2B5;
    }

    @Override
    public void toBundle(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15967).isSupported) {
            return;
        }
        if (bundle != null) {
            bundle.putString("android.intent.lark.EXTRA_TEXT_OBJECT_TEXT", text);
        }
    }

    @Override
    public boolean checkArgs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15968);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (text == null || text.length() == 0 || text.length() > 10240) {
            Log.e("LarkTextMessage", "checkArgs fail,text is invalid");
            return false;
        } else {
            return true;
        }
    }
}
