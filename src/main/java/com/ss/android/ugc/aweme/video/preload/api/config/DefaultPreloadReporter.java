/*
 * Shared IPreloadReporter that discards every report and identifies itself with an empty tag and
 * scene.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import android.content.Context;

import com.ss.android.ugc.aweme.video.preload.api.IPreloadReporter;

import org.json.JSONObject;

/**
 * Default no-op preload reporter.
 */
public final class DefaultPreloadReporter implements IPreloadReporter {

    public static final DefaultPreloadReporter INSTANCE = new DefaultPreloadReporter();

    private DefaultPreloadReporter() {
    }

    /**
     * Context, event name and params are all ignored, so null values are accepted.
     */
    @Override
    public void report(Context context, String eventName, JSONObject params) {
        // No-op
    }

    @Override
    public String getTag() {
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

    @Override
    public String getScene() {
        return "";
    }
}
