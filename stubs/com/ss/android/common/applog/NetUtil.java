// Stand-in for the analytics SDK's network parameters: custom parameters by level, put into the
// maps callers build for requests.
package com.ss.android.common.applog;

import com.bytedance.bdinstall.Level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetUtil {
    private static final Map<String, String> L0 = new ConcurrentHashMap<>();
    private static final Map<String, String> L1 = new ConcurrentHashMap<>();

    public static void addCustomParamsWithLevel(String key, String value, Level level) {
        (level == Level.L0 ? L0 : L1).put(key, value);
    }

    /** Level L1 includes the L0 parameters. */
    public static void putCommonParamsWithLevel(Map<String, String> params, boolean reserved, Level level) {
        params.putAll(L0);
        if (level == Level.L1) params.putAll(L1);
    }
}
