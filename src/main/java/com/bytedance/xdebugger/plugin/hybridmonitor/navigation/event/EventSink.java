/*
 * Takes a batch of HybridEvent objects under an id and clears the events for an id; sending may
 * throw JSONException.
 */
package com.bytedance.xdebugger.plugin.hybridmonitor.navigation.event;

import com.bytedance.android.monitorV2.event.HybridEvent;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONException;

@Metadata
public interface EventSink {
    void sendEvents(String id, List<? extends HybridEvent> events) throws JSONException;

    void clearEvents(String id);
}
