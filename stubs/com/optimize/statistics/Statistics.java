// Stands in for the absent image-request statistics add-on: keeps the registered listeners and
// hands each reported request to all of them.
package com.optimize.statistics;

import com.facebook.imagepipeline.request.ImageRequest;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class Statistics {
    private static final CopyOnWriteArrayList<StatisticsListener> LISTENERS = new CopyOnWriteArrayList<>();

    private Statistics() {
    }

    public static void register(StatisticsListener listener) {
        if (listener != null) LISTENERS.addIfAbsent(listener);
    }

    public static void unregister(StatisticsListener listener) {
        LISTENERS.remove(listener);
    }

    public static void report(ImageRequest request, Object callerContext, String requestId, JSONObject monitorJson, boolean success, boolean cached) {
        for (StatisticsListener l : LISTENERS) {
            l.collectStatistics(request, callerContext, requestId, monitorJson, success, cached);
        }
    }
}
