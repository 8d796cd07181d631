/*
 * Stores three records per settings key in one SharedPreferences file, each under a prefix plus
 * the key. They are "version_" (an int, 0 if unset), "token_" (a string, empty if unset) and
 * "migrate_" (a boolean, false if unset). Every setter uses apply, so a write can be read back at
 * once even before it reaches disk.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per settings interface (key): the version its stored values were written with, the token of the
 * last update and whether the one-file migration has run, kept in SharedPreferences.
 */
public class MetaInfo {
    private static volatile MetaInfo instance;
    private final SharedPreferences sp;

    private MetaInfo(Context context) {
        sp = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static MetaInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (MetaInfo.class) {
                if (instance == null) instance = new MetaInfo(context);
            }
        }
        return instance;
    }

    public int getSettingsVersion(String key) { return sp.getInt("version_" + key, 0); }
    public void setSettingsVersion(String key, int version) { sp.edit().putInt("version_" + key, version).apply(); }

    /** True when the values were stored under another token than the current one. */
    public boolean needUpdate(String key, String token) {
        // A key that was never given a token compares against the empty string, so any non-empty
        // token reports that an update is needed.
        return !token.equals(sp.getString("token_" + key, ""));
    }

    public void setStorageKeyUpdateToken(String key, String token) { sp.edit().putString("token_" + key, token).apply(); }
    public boolean isOneSpMigrateDone(String key) { return sp.getBoolean("migrate_" + key, false); }
    /**
     * This only ever sets the flag to true; nothing here resets it.
     */
    public void setOneSpMigrateDone(String key) { sp.edit().putBoolean("migrate_" + key, true).apply(); }
}
