// Stand-in for the APM agent's application start tracing: keeps when each traced method began.
package com.bytedance.apm.agent.v2.instrumentation;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppAgent {
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void onTrace(String method, boolean isStart) {
        if (isStart) {
            STARTS.put(method, SystemClock.uptimeMillis());
        } else {
            Long start = STARTS.remove(method);
            if (start != null) Log.d("AppAgent", method + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
