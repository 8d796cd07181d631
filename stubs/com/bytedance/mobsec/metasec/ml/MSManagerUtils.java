// Stands in for the device-security SDK's entry: one manager per app id, made by init.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class MSManagerUtils {
    private static final ConcurrentHashMap<String, MSManager> managers = new ConcurrentHashMap<>();

    private MSManagerUtils() {
    }

    public static void init(Context context, a_2 config) {
        managers.putIfAbsent(config.appId, new MSManager(config));
    }

    public static MSManager get(String appId) {
        return managers.get(appId);
    }
}
