/*
 * Each call opens the named preferences file through the application context and reads one
 * boolean. The platform caches opened files, so repeated reads do not reload from disk. A key
 * stored with another type throws ClassCastException.
 */
package com.ss.android.ugc.aweme.base.sharedpref;

import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

/**
 * Experiment switches stored in the app's SharedPreferences files; a missing key gives the default.
 */
public final class AbTestSettings {
    private AbTestSettings() {
    }

    public static boolean getBoolean(String spName, String key, boolean defValue) {
        return AppContextManager.INSTANCE.getApplicationContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }
}
