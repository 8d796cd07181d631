package com.bytedance.android.anniex.base.monitor;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public interface EventMonitor {
    /**
     * Shared holder instance used as the default monitor.
     */
    EventMonitorHolder DEFAULT_MONITOR = EventMonitorHolder.INSTANCE;

    @Metadata
    public static final class EventMonitorDefaults {

        /**
         * Only bit 4 (the third argument, extra) is honoured; it clears extra. Event and params
         * are always passed on. A non-null marker throws before any bit is read.
         */
        public static void onEventDefault(EventMonitor eventMonitor, String event, Map params, Map extra, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onEvent");
            }
            if ((mask & 4) != 0) {
                extra = null;
            }
            eventMonitor.onEvent(event, params, extra);
        }
    }

    void onEvent(String event, Map<String, String> params, Map<String, String> extra);

    @Metadata
    public final class EventMonitorHolder {
        static final EventMonitorHolder INSTANCE = new EventMonitorHolder();
        /**
         * Private constructor, so INSTANCE is the only holder.
         */
        private EventMonitorHolder() {
        }
    }
}
