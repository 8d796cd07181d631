/*
 * Reports the device's primary locale from the application context's resource configuration,
 * unless PatchProxy supplies the result.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils;

import android.os.Build;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;

import java.util.Locale;

public class TokenMethodBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Locale getSystemLocale() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4070);
        if (proxy.isSupported) {
            return (Locale) proxy.result;
        }
        // From API 24 the configuration holds a ranked LocaleList, and entry 0 is the top
        // preference; older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return AppContextManager.INSTANCE.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        }
        return AppContextManager.INSTANCE.getApplicationContext().getResources().getConfiguration().locale;
    }
}
