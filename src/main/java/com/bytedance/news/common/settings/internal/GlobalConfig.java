/*
 * SettingsManager takes its context from here for its storage and for LocalCache, so both work
 * with the application context from AppContextManager.
 */
package com.bytedance.news.common.settings.internal;

import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextManager;

/** The context the settings SDK works in: the application's. */
public class GlobalConfig {
    public static Context getContext() {
        return AppContextManager.getApplicationContext();
    }
}
