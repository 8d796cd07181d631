/*
 * Returns the deep_link_back_url_allow_list setting from SettingsManager as a String array, with a
 * one-entry fallback.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.abmock.SettingsManager;
import com.bytedance.ies.abmock.settings.SettingsKey;

import kotlin.jvm.JvmStatic;

@SettingsKey("deep_link_back_url_allow_list")
@kotlin.Metadata
public final class DeepLinkBackUrlAllowList {
    public static final DeepLinkBackUrlAllowList INSTANCE = new DeepLinkBackUrlAllowList();
    public static ChangeQuickRedirect changeQuickRedirect;

    private DeepLinkBackUrlAllowList() {
    }

    @JvmStatic
    public static final String[] getAllowList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35494);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] strArr = {"android"};
        // Any Throwable from the read or the cast, such as a value stored with another type, is
        // printed and the fallback {"android"} is returned instead. A null setting value passes
        // the cast and is returned as null, not replaced by the fallback.
        try {
            Object value = SettingsManager.getInstance().getValue(DeepLinkBackUrlAllowList.class);
            return (String[]) value;
        } catch (Throwable th) {
            th.printStackTrace();
            return strArr;
        }
    }
}
