/*
 * Callback that receives JSON arrays of logs, or of streams together with a view string.
 */
package com.ss.android.ugc.playerkit.api;

import org.json.JSONArray;

public interface IEventListener {
    void onEvent(JSONArray logs);

    void onEvent2(JSONArray streams, String view);
}
