/*
 * Callback surface for proxy activity. It reports errors, requests, cached resources, failures
 * tied to an index and URL, warnings, leveled messages and JSON info, plus status, detail,
 * progress and summary reports that carry success flags, URLs, codes and counts.
 */
package com.ralvotix.proxyserver;

import com.ralvotix.proxyserver.model.CachedResource;
import com.ralvotix.proxyserver.model.ProxyRequest;

import org.json.JSONObject;

public interface ProxyListener {
    void onError(int errorCode, String message);

    void onRequest(ProxyRequest request);

    void onCache(CachedResource resource);

    void onFailure(ProxyError error, int index, String url);

    void onWarning(String category, int code, String message);

    void onMessage(String level, String message);

    void onInfo(JSONObject json);

    void onStatus(boolean success, String url, int code, int pending);

    void onDetail(boolean success, String url, int code, int remaining, String trigger, String reason);

    void onProgress(boolean complete, String path, int errorCode, long written, long total);

    void onSummary(boolean success, String url, boolean primary, int queueSize, int firstValue, int secondValue, int thirdValue, String summary);
}
