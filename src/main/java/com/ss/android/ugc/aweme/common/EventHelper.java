/*
 * Sends analytics events to StatisticManager. Three logEvent overloads fill in a default category
 * or a null extra JSON and forward to the seven-argument logEvent. That overload drops events with
 * an empty eventId, falls back to the "event_v1" category and attaches the static launchFrom value
 * under "launch_from". sendEvent does the same for map events. Every public method first calls
 * PatchProxy with quickRedirect and returns early when the result reports isSupported.
 */
package com.ss.android.ugc.aweme.common;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.statistic.StatisticChannels;
import com.ss.android.statistic.StatisticManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventHelper {
    /**
     * Patch redirect checked at the start of every method; when PatchProxy reports isSupported,
     * the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * When non-empty, this value is copied into each outgoing event as "launch_from". Because it
     * is static, it is shared by all callers.
     */
    private static String launchFrom;

    public static void logEvent(Context context, String eventId, String metricsExtra, long itemId, long authorId) {
        if (PatchProxy.proxy(new Object[]{context, eventId, metricsExtra, new Long(itemId), new Long(authorId)}, null, quickRedirect, true, 26638).isSupported) {
            return;
        }
        // Uses "event_v1" as the category and sends no extra JSON; metricsExtra is passed through
        // unchanged.
        logEvent(context, "event_v1", eventId, metricsExtra, itemId, authorId, null);
    }

    public static void logEvent(Context context, String eventId, String eventName, String metricsExtra, long itemId, long authorId) {
        if (PatchProxy.proxy(new Object[]{context, eventId, eventName, metricsExtra, new Long(itemId), new Long(authorId)}, null, quickRedirect, true, 26645).isSupported) {
            return;
        }
        // The first string becomes the category and the second the event id, so logEvent(ctx, "a",
        // "b", "m", 1, 2) sends event "b" in category "a".
        logEvent(context, eventId, eventName, metricsExtra, itemId, authorId, null);
    }

    public static void logEvent(Context context, String eventId, String eventName, long itemId, long authorId, JSONObject extJson) {
        if (PatchProxy.proxy(new Object[]{context, eventId, eventName, new Long(itemId), new Long(authorId), extJson}, null, quickRedirect, true, 26639).isSupported) {
            return;
        }
        // eventName ends up in the metricsExtra slot of the full overload.
        logEvent(context, "event_v1", eventId, eventName, itemId, authorId, extJson);
    }

    public static void logEvent(Context context, String category, String eventId, String metricsExtra, long itemId, long authorId, JSONObject extJson) {
        String resolvedCategory = category;
        JSONObject eventJson = extJson;
        // An empty eventId ends the call before anything is built or sent.
        if (PatchProxy.proxy(new Object[]{context, category, eventId, metricsExtra, new Long(itemId), new Long(authorId), extJson}, null, quickRedirect, true, 26634).isSupported || TextUtils.isEmpty(eventId)) {
            return;
        }
        if (TextUtils.isEmpty(category)) {
            resolvedCategory = "event_v1";
        }
        // When the caller passes a JSONObject, it is modified in place; a new one is created only
        // when extJson is null. A failed put is ignored and the event is still sent.
        if (!StringUtils.isEmpty(launchFrom)) {
            if (eventJson == null) {
                eventJson = new JSONObject();
            }
            try {
                eventJson.put("launch_from", launchFrom);
            } catch (JSONException ignored) {
            }
        }
        // With a null context nothing is sent, although launch_from has already been added to the
        // caller's JSON. The two channel flags are ORed together so the event goes to both
        // channels.
        if (context != null) {
            StatisticManager.getInstance().onEvent(resolvedCategory, eventId, metricsExtra, Long.valueOf(itemId), Long.valueOf(authorId), eventJson, StatisticChannels.CHANNEL_EVENT | StatisticChannels.CHANNEL_EVENT_EXTRA);
        }
    }

    public static void sendEvent(String eventId, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{eventId, params}, null, quickRedirect, true, 26643).isSupported || TextUtils.isEmpty(eventId)) {
            return;
        }
        // Writes into the caller's map, so that map must be mutable. A null map stays null when
        // launchFrom is empty.
        if (!TextUtils.isEmpty(launchFrom)) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("launch_from", launchFrom);
        }
        StatisticManager.getInstance().onMapEvent(eventId, params, StatisticChannels.CHANNEL_MAP_EVENT);
    }
}
