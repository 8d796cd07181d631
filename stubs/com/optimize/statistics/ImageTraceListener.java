// Stands in for the absent image monitor add-on: a listener told about each image network call and load.
package com.optimize.statistics;

import com.bytedance.ttnet.http.HttpRequestInfo;

import org.json.JSONObject;

public interface ImageTraceListener {
    void imageNetCallBack(long startTime, long endTime, String url, HttpRequestInfo requestInfo, Throwable exception, JSONObject extras);

    void onImageLoaded(boolean imageSuccess, String timeSpan, JSONObject json);
}
