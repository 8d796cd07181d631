// Stands in for the absent image monitor add-on's registry: keeps the trace listeners and hands
// each image load to all of them.
package com.optimize.statistics;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

public class d {
    private static final CopyOnWriteArrayList<ImageTraceListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void b(ImageTraceListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    static void loaded(boolean success, String timeSpan, JSONObject json) {
        for (ImageTraceListener listener : LISTENERS) listener.onImageLoaded(success, timeSpan, json);
    }
}
