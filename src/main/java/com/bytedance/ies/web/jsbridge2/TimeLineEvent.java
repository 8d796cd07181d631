/*
 * Records set-up steps as ordered key-value maps. A Builder creates an event, adds it to the
 * shared time line and then fills it.
 */
package com.bytedance.ies.web.jsbridge2;

import java.util.LinkedHashMap;
import java.util.Map;

/** A step of a bridge's set-up, kept in {@link JsBridgeManager2#timeLineEvents}: its keyed values. */
public class TimeLineEvent {
    public enum EventKey {
        PERMISSION_CHECK_ENABLED,
        HAS_PERMISSION_CONFIGURATOR,
        CONFIG_KEY
    }

    public final Map<EventKey, Object> values = new LinkedHashMap<>();

    /** Builds one event; it joins the time line when made. */
    public static final class Builder {
        private final TimeLineEvent event = new TimeLineEvent();

        public static Builder create() {
            Builder builder = new Builder();
            // The event is added before any value is put, so values put later still land in the
            // event the time line holds.
            JsBridgeManager2.timeLineEvents.add(builder.event);
            return builder;
        }

        public Builder put(EventKey key, Object value) {
            event.values.put(key, value);
            return this;
        }
    }
}
