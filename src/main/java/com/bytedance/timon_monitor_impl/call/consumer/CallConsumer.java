/*
 * Callback that receives one ActionData per call and may throw JSONException while consuming it.
 */
package com.bytedance.timon_monitor_impl.call.consumer;

import com.bytedance.timon_monitor_impl.call.action.ActionData;

import kotlin.Metadata;

import org.json.JSONException;

@Metadata
public interface CallConsumer {
    void consume(ActionData actionData) throws JSONException;
}
