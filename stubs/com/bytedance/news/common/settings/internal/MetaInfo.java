// Stand-in for the settings SDK's bookkeeping (not in the repo or a registry): per settings class the
// version its local values were loaded with and the token of the last update applied, so a class
// reloads the local cache when a newer update was saved.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class MetaInfo {
    private static volatile MetaInfo sInstance;
    private final SharedPreferences preferences;

    private MetaInfo(Context context) {
        preferences = context.getSharedPreferences("__settings_meta.sp", Context.MODE_PRIVATE);
    }

    public static MetaInfo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MetaInfo.class) {
                if (sInstance == null) {
                    sInstance = new MetaInfo(context);
                }
            }
        }
        return sInstance;
    }

    public int getSettingsVersion(String key) {
        return preferences.getInt("version_" + key, 0);
    }

    public void setSettingsVersion(String key, int version) {
        preferences.edit().putInt("version_" + key, version).apply();
    }

    public void setStorageKeyUpdateToken(String key, String token) {
        preferences.edit().putString("token_" + key, token).apply();
    }

    /** Token of the last settings data saved to the local cache under this id. */
    public void setLatestUpdateToken(String id, String token) {
        preferences.edit().putString("latest_token_" + id, token).apply();
    }

    public boolean needUpdate(String key, String id) {
        return !Objects.equals(preferences.getString("token_" + key, null), preferences.getString("latest_token_" + id, null));
    }

    public boolean isOneSpMigrateDone(String key) {
        return preferences.getBoolean("one_sp_" + key, false);
    }

    public void setOneSpMigrateDone(String key) {
        preferences.edit().putBoolean("one_sp_" + key, true).apply();
    }
}
