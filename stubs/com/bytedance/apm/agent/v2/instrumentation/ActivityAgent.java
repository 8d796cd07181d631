// Stand-in for the APM agent's activity tracing: keeps when each traced method began.
package com.bytedance.apm.agent.v2.instrumentation;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityAgent {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void onTrace(String activity, String method, boolean isStart) {
        String key = activity + "#" + method;
        if (isStart) {
            STARTS.put(key, SystemClock.uptimeMillis());
        } else {
            Long start = STARTS.remove(key);
            if (start != null) Log.d("ActivityAgent", key + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
