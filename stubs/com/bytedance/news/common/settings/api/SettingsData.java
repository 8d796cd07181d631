// Stand-in for the settings SDK's settings payload (not in the repo or a registry): the app settings
// JSON and the token of the update that brought it.
package com.bytedance.news.common.settings.api;

import org.json.JSONObject;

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
