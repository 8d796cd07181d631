/*
 * Shared pass-through IJsonProcessor that reports both processing and reporting as disabled and
 * returns its input unchanged.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.aweme.video.preload.api.IJsonProcessor;

import org.json.JSONObject;

/**
 * Default pass-through JSON processor.
 */
public final class DefaultJsonProcessor implements IJsonProcessor {

    public static final DefaultJsonProcessor INSTANCE = new DefaultJsonProcessor();

    private DefaultJsonProcessor() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isReportEnabled() {
        return false;
    }

    @Override
    public JSONObject process(JSONObject input) {
        // Returns the same instance it received, not a copy, and passes null through; unlike the
        // interface method, it declares no JSONException.
        return input;
    }
}
