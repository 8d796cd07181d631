// Stands in for the absent image monitor add-on's request listener: times each image request in the
// pipeline and reports its end (uri, duration, success, error) to the listeners d keeps, and the
// request with it to the Statistics listeners (cached: a cache producer gave the result).
package com.optimize.statistics;

import android.os.SystemClock;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class e extends BaseRequestListener {
    private final ConcurrentHashMap<String, Long> starts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> callers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> producers = new ConcurrentHashMap<>();

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        starts.put(requestId, SystemClock.uptimeMillis());
        if (callerContext != null) callers.put(requestId, callerContext);
    }

    @Override
    public void onUltimateProducerReached(String requestId, String producerName, boolean successful) {
        producers.put(requestId, producerName);
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        end(request, requestId, true, null);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        end(request, requestId, false, throwable);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        starts.remove(requestId);
        callers.remove(requestId);
        producers.remove(requestId);
    }

    private void end(ImageRequest request, String requestId, boolean success, Throwable throwable) {
        Long start = starts.remove(requestId);
        long duration = start == null ? 0 : SystemClock.uptimeMillis() - start;
        JSONObject json = new JSONObject();
        try {
            json.put("uri", String.valueOf(request.getSourceUri())).put("duration", duration).put("success", success);
            if (throwable != null) json.put("error", String.valueOf(throwable));
        } catch (JSONException ignored) {
        }
        d.loaded(success, String.valueOf(duration), json);
        String producer = producers.remove(requestId);
        Statistics.report(request, callers.remove(requestId), requestId, json, success, producer != null && producer.contains("Cache"));
    }
}
