/*
 * Mutable bag of Lynx start-up parameters: a debug flag, a settings JSON object, and white and
 * black string lists. Setters store references as given and getters return them, so callers share
 * the same list and JSON objects.
 */
package com.bytedance.ies.bullet.lynx.init;

import java.util.List;

import org.json.JSONObject;

public final class LynxInitParams {
    /**
     * Reference fields stay null until set; debugMode defaults to false.
     */
    private List<String> blackList;
    private boolean debugMode;
    private JSONObject settings;
    private List<String> whiteList;

    public final JSONObject getSettings() {
        return this.settings;
    }

    public final void setSettings(JSONObject settings) {
        this.settings = settings;
    }

    public final void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public final boolean isDebugMode() {
        return this.debugMode;
    }

    public final void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public final List<String> getWhiteList() {
        return this.whiteList;
    }

    public final void setBlackList(List<String> blackList) {
        this.blackList = blackList;
    }

    public final List<String> getBlackList() {
        return this.blackList;
    }
}
