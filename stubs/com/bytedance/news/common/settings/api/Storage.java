// Stand-in for the settings SDK's key-value storage (not in the repo or a registry): one
// SharedPreferences file per settings storage key.
package com.bytedance.news.common.settings.api;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Storage(Context context, String storageKey) {
        this.preferences = context.getSharedPreferences(storageKey, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public synchronized void putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }
}
