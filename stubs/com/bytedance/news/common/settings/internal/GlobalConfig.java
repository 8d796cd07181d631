// Stand-in for the settings SDK's global context holder (not in the repo or a registry).
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class GlobalConfig {
    private static volatile Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }
}
