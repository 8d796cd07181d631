/*
 * A process-wide key-value store over a Keva repository obtained with Keva.getRepoFromSp under the
 * name "fe-storage" and mode 0. The repository is opened from the application context when
 * getInstance first touches Holder. The typed store methods unbox their wrapper argument and write
 * it through. store(key, value) picks the typed method from the value's runtime type and reports
 * whether a write was made. Every public method first offers its arguments to PatchProxy, and when
 * that reports isSupported, its result replaces the normal path.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.keva.Keva;

public class FeStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the private constructor; every read and every write goes through this
     * repository.
     */
    private Keva keva;

    public String getString(String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 4074);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.keva.getString(key, defaultValue);
    }

    /**
     * The argument is unboxed with intValue(), so a null num throws NullPointerException here.
     * store() never reaches this with null because it rejects null values first.
     */
    public void storeInt(String key, Integer num) {
        if (PatchProxy.proxy(new Object[]{key, num}, this, changeQuickRedirect, false, 4072).isSupported) {
            return;
        }
        this.keva.storeInt(key, num.intValue());
    }

    public void storeLong(String key, Long value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4080).isSupported) {
            return;
        }
        this.keva.storeLong(key, value.longValue());
    }

    public void storeBoolean(String key, Boolean value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4077).isSupported) {
            return;
        }
        this.keva.storeBoolean(key, value.booleanValue());
    }

    public void storeString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4083).isSupported) {
            return;
        }
        this.keva.storeString(key, value);
    }

    /**
     * The runtime type is tested in the order Boolean, String, Long, Integer. For example,
     * store("k", 5L) goes to storeLong and returns true, while store("k", 1.5) writes nothing and
     * returns false.
     */
    public boolean store(String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4073);
        boolean stored = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (key == null || value == null) {
            return false;
        } else {
            try {
                if (value instanceof Boolean) {
                    storeBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    storeString(key, (String) value);
                } else if (value instanceof Long) {
                    storeLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    storeInt(key, (Integer) value);
                } else {
                    stored = false;
                }
                return stored;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Holder is initialized by the JVM only once, on its first access, so the repository is not
     * opened until the first getInstance call that the proxy does not handle.
     */
    public static FeStorage getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4076);
        return proxy.isSupported ? (FeStorage) proxy.result : Holder.instance;
    }

    private static class Holder {
        private static FeStorage instance = new FeStorage();
    }

    /**
     * Reads the application context from AppContextManager at the moment Holder is first
     * initialized.
     */
    private FeStorage() {
        this.keva = Keva.getRepoFromSp(AppContextManager.INSTANCE.getApplicationContext(), "fe-storage", 0);
    }
}
