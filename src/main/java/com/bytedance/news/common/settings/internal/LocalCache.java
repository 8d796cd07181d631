/*
 * Keeps one SettingsData per id as two SharedPreferences strings: the JSON text under "data_" plus
 * the id, and the token under "token_" plus the id.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

/** The last settings data received, kept in SharedPreferences; null when none was received. */
public class LocalCache {
    private static volatile LocalCache instance;
    private final SharedPreferences sp;

    /**
     * Only the first context passed to getInstance is used; later contexts are ignored once the
     * instance exists.
     */
    private LocalCache(Context context) {
        sp = context.getSharedPreferences("__local_settings_data.sp", Context.MODE_PRIVATE);
    }

    public static LocalCache getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) instance = new LocalCache(context);
            }
        }
        return instance;
    }

    public void saveSettingsData(SettingsData data, String id) {
        // apply writes to disk in the background, but the new values can be read at once through
        // this SharedPreferences.
        sp.edit().putString("data_" + id, data.getAppSettings().toString()).putString("token_" + id, data.getToken()).apply();
    }

    public SettingsData getLocalSettingsData(String id) {
        String json = sp.getString("data_" + id, null);
        if (json == null) return null;
        try {
            // A missing token reads as an empty string; JSON that no longer parses gives null, the
            // same as having no data.
            return new SettingsData(new JSONObject(json), sp.getString("token_" + id, ""));
        } catch (JSONException e) {
            return null;
        }
    }
}
