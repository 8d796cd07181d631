// Stands in for the analytics SDK's EventMapBuilder (com.ss.android.ugc.aweme.app.event), absent here:
// collects event parameters in insertion order for MobClickHelper.
package com.ss.android.ugc.aweme.app.event;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventMapBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public static EventMapBuilder newBuilder() {
        return new EventMapBuilder();
    }

    public EventMapBuilder appendParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> builder() {
        return params;
    }
}
