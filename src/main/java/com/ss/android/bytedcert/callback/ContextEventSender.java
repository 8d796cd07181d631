/*
 * Adds a context-aware send to EventSender; the nested listener interface declares no methods.
 */
package com.ss.android.bytedcert.callback;

import android.content.Context;

import org.json.JSONObject;

public interface ContextEventSender extends EventSender {

    public interface EventContextListener {
    }

    void sendEventWithContext(Context context, String event, JSONObject params, EventContextListener listener);
}
