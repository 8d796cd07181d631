/*
 * Bridges Statistics image-load reports to a JsonResultListener, passing the boolean, the message
 * and the JSON object through unchanged.
 */
package com.bytedance.lighten.loader;

import com.bytedance.lighten.core.callback.JsonResultListener;
import com.optimize.statistics.AdLinkParams;

import org.json.JSONObject;

class StatisticsListenerAdapter extends AdLinkParams {

    private JsonResultListener listener;

    StatisticsListenerAdapter(JsonResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageLoaded(boolean type, String message, JSONObject jsonObject) {
        // A null listener given to the constructor makes this throw NullPointerException on the
        // first report.
        this.listener.onResult(type, message, jsonObject);
    }
}
