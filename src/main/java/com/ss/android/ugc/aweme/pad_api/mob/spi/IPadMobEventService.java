/*
 * Declares one callback receiving an event name with JSON parameters.
 */
package com.ss.android.ugc.aweme.pad_api.mob.spi;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface IPadMobEventService {
    void onEvent(String eventName, JSONObject params);
}
