/*
 * Single shared ListenableBuffer of EventInfo entries; the private constructor leaves INSTANCE as
 * the only instance.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.data;

import com.bytedance.xdebugger.plugin.hybridmonitor.info.EventInfo;

import kotlin.Metadata;

@Metadata
public final class EventInfoStore extends ListenableBuffer<EventInfo> {
    public static final EventInfoStore INSTANCE = new EventInfoStore();

    private EventInfoStore() {
        super(0, 1, null);
    }
}
