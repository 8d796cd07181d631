/*
 * Reports whether dynamic covers are on by reading use_dynamic_cover from the aweme_app
 * AbTestSettings group.
 */
package com.ss.android.ugc.aweme.setting;

import android.content.Context;
import android.os.Build;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.sharedpref.AbTestSettings;

public class DynamicCoverSetting {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isDynamicCoverEnabled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 35499);
        // With no stored value the default is true on Android 6.0 (API 23) and later, and false
        // below that.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AbTestSettings.getBoolean("aweme_app", "use_dynamic_cover", Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? false : true);
    }
}
