/*
 * The Map overload turns its params into a JSONObject, or an empty one when they are null, and
 * hands off to the JSONObject overload, which looks the tracker up through ServiceManager on every
 * call. getExecutorService lazily makes one shared single-thread executor.
 */
package com.ss.android.ugc.aweme.common;

import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends v3 analytics events to the app's tracker service; an event with no name or no tracker
 * is dropped.
 */
public class MobClickHelper {
    /**
     * volatile lets the unlocked first check see a fully built executor made by another thread.
     */
    private static volatile ExecutorService executorService;

    public static ExecutorService getExecutorService() {
        if (executorService == null) {
            synchronized (MobClickHelper.class) {
                if (executorService == null) {
                    executorService = Executors.newSingleThreadExecutor();
                }
            }
        }
        return executorService;
    }

    public static void onEventV3(String event, Map<String, String> params) {
        onEventV3(event, params == null ? new JSONObject() : new JSONObject(params));
    }

    public static void onEventV3(String event, JSONObject params) {
        if (event == null || event.isEmpty()) {
            return;
        }
        IBdtrackerService tracker = ServiceManager.get().getService(IBdtrackerService.class);
        if (tracker != null) {
            // A null params object becomes an empty one, so the tracker never receives null.
            tracker.onEventV3(event, params == null ? new JSONObject() : params);
        }
    }
}
