/*
 * Forwards a named analytics event and its JSON payload to the ShareConfig singleton's onEvent.
 */
package com.bytedance.ug.sdk.share.impl.log;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

import org.json.JSONObject;

public class ShareLogger {

    public static void logEvent(String eventName, JSONObject jsonObject){
        ShareConfig.getInstance().onEvent(eventName,jsonObject);
    }
}
