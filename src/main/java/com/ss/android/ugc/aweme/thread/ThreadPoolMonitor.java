/*
 * Telemetry hook for thread pools: five event kinds, each a boolean enable check paired with a
 * JSONObject report method. ThreadPoolHelper.statistics calls reportStatistics only after
 * isStatisticsEnabled returns true.
 */
package com.ss.android.ugc.aweme.thread;

import org.json.JSONObject;

public interface ThreadPoolMonitor {
    boolean isStatisticsEnabled();

    void reportStatistics(JSONObject statistics);

    boolean isTaskEventEnabled();

    void reportTaskEvent(JSONObject taskEvent);

    boolean isQueueEventEnabled();

    void reportQueueEvent(JSONObject queueEvent);

    boolean isRejectEventEnabled();

    void reportRejectEvent(JSONObject rejectEvent);

    boolean isFailureEventEnabled();

    void reportFailureEvent(JSONObject failureEvent);
}
