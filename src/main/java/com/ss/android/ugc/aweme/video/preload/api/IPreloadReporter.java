package com.ss.android.ugc.aweme.video.preload.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reporter interface for preloader diagnostics and events.
 */
public interface IPreloadReporter {
    /**
     * The JSON object carries the event parameters for the named event.
     */
    void report(Context context, String event, JSONObject json);
    String getTag();
    String getScene();
}
