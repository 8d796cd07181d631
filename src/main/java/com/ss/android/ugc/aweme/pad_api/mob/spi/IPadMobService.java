/*
 * Declares the pad analytics service: tagging event builders with a landscape flag, binding and
 * initialising itself, exposing a click-event object, and receiving events with JSON parameters.
 */
package com.ss.android.ugc.aweme.pad_api.mob.spi;

import com.ss.android.ugc.aweme.app.event.EventMapBuilder;
import com.ss.android.ugc.aweme.pad_api.mob.PadMobClickEvent;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata
public interface IPadMobService {
    /**
     * Boolean flag form; the method below adds the same flag as an int.
     */
    void addPadLandscapeFlagToMobEvent(EventMapBuilder eventMapBuilder);

    void addPadLandscapeIntFlagToMobEvent(EventMapBuilder eventMapBuilder);

    void bindPadMobService();

    PadMobClickEvent getPadMobClickEvent();

    void initPadMobEvent();

    void onEventForPadMobLancet(String eventName, JSONObject params);
}
