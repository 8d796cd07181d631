/*
 * Pairs an update's settings JSON with its token. The fields are final, but the JSONObject itself
 * can still be changed by any code that holds it.
 */
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

/** A settings update: the app settings (key to JSON value) and the token of this version. */
public class SettingsData {
    private final JSONObject appSettings;
    private final String token;

    public SettingsData(JSONObject appSettings, String token) {
        this.appSettings = appSettings;
        this.token = token;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public String getToken() {
        return token;
    }
}
