// Stands in for the device-security SDK's entry: one manager per app id, made by init.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class MSManagerUtils {
    private static final ConcurrentHashMap<String, MSManager> managers = new ConcurrentHashMap<>();

    private MSManagerUtils() {
    }

    public static void init(Context context, com.bytedance.mobsec.metasec.ml.a_2 config) {
        managers.putIfAbsent(config.appId, new MSManager(config));
    }

    public static MSManager get(String appId) {
        return managers.get(appId);
    }

    /** An event message for a manager: its kind, value and extra data. */
    public static final class a_2 {
        public final int kind;
        public final int value;
        public final Object extra;

        public a_2(int kind, int value, Object extra) {
            this.kind = kind;
            this.value = value;
            this.extra = extra;
        }
    }
}
