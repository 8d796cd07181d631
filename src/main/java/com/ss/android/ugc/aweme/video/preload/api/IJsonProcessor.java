/*
 * Optionally transforms a JSONObject, with separate flags for whether processing and its reporting
 * are on.
 */
package com.ss.android.ugc.aweme.video.preload.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJsonProcessor {
    boolean isEnabled();
    boolean isReportEnabled();
    JSONObject process(JSONObject json) throws JSONException;
}
