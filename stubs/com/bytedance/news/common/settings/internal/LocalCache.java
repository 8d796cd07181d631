// Stand-in for the settings SDK's local settings cache (not in the repo or a registry): the last
// settings data applied, kept in a SharedPreferences file so it survives restarts.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCache {
    private static volatile LocalCache sInstance;
    private final SharedPreferences preferences;

    private LocalCache(Context context) {
        preferences = context.getSharedPreferences("__local_settings_data.sp", Context.MODE_PRIVATE);
    }

    public static LocalCache getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocalCache.class) {
                if (sInstance == null) {
                    sInstance = new LocalCache(context);
                }
            }
        }
        return sInstance;
    }

    public SettingsData getLocalSettingsData(String id) {
        JSONObject appSettings = getAppSettingsDataFromStorage(id);
        return appSettings == null ? null : new SettingsData(appSettings, preferences.getString("token" + id, null));
    }

    public JSONObject getAppSettingsDataFromStorage(String id) {
        String json = preferences.getString("app_settings" + id, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveLocalSettingsData(String id, SettingsData data) {
        preferences.edit()
                .putString("app_settings" + id, data.getAppSettings() == null ? null : data.getAppSettings().toString())
                .putString("token" + id, data.getToken())
                .apply();
    }
}
