/*
 * Process-wide holder for a single event listener, reached through the singleton instance. Setting
 * a listener replaces the previous one, and getListener returns null until one is set.
 */
package com.bytedance.lifeservice.crm.model.event;

import kotlin.Metadata;

@Metadata
public final class EventHub {
    public static final EventHub instance = new EventHub();
    /**
     * Static, so every caller reads and writes the same slot.
     */
    private static Listener listener;

    @Metadata
    public static interface Listener {
        void onEvent(String str, boolean z);
    }

    private EventHub() {
    }

    public final void setListener(Listener listener) {
        EventHub.listener = listener;
    }

    public final Listener getListener() {
        return listener;
    }
}
