/*
 * Implemented by a flow and stored in WebRegistry under its flow id; the page hands
 * registerHandlers its event sender and forwards back presses, activity results and destruction to
 * it.
 */
package com.ss.android.cert.manager.web;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The native side of a cert web page: takes the page's ability to receive events, and is told of
 * the page's back press, results and end.
 */
public interface WebBridgeHost {
    void registerHandlers(JsbAbility ability);

    boolean handleBackPressed();

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * What the page container offers the handlers: sending an event to the page's script.
     */
    interface JsbAbility {
        void sendJsEvent(String event, JSONObject params);
    }
}
