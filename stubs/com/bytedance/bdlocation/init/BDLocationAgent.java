// Stand-in for the location SDK's entry: remembers the init config. The remote settings tune the
// SDK's server-side locating, which is absent here.
package com.bytedance.bdlocation.init;

import android.content.Context;

import org.json.JSONObject;

public final class BDLocationAgent {
    private static volatile LocationInitConfig config;

    private BDLocationAgent() {
    }

    public static boolean isInit() {
        return config != null;
    }

    public static void updateSettings(Context context, JSONObject json) {
    }

    public static void init(LocationInitConfig initConfig) {
        config = initConfig;
    }
}
