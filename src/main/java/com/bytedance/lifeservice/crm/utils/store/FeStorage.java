/*
 * Reads strings from a Keva repository named fe-storage, opened from the application context with
 * mode 0. One shared instance is created by the holder class on the first getInstance call, and
 * that creation opens the repository, so the application context must already be set by then.
 */
package com.bytedance.lifeservice.crm.utils.store;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.Keva;

public class FeStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Keva keva = Keva.getRepoFromSp(AppContextManager.INSTANCE.getApplicationContext(), "fe-storage", 0);

    private FeStorage() {
    }

    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 8509);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // defaultValue is what comes back when the key has no stored string.
        return this.keva.getString(key, defaultValue);
    }

    private static class InstanceHolder {
        /**
         * The JVM initialises the holder class once, on first use, so concurrent first calls still
         * get the same instance.
         */
        private static FeStorage instance = new FeStorage();
    }

    public static FeStorage getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8518);
        if (proxy.isSupported) {
            return (FeStorage) proxy.result;
        }
        return InstanceHolder.instance;
    }
}
