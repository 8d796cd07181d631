package com.ss.android.bytedcert.model;

import android.graphics.Bitmap;

import com.ss.android.bytedcert.upload.BdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One liveness session as the server set it up (the live-info part of the init response), plus
 * what the client adds: the view type extras, the user's voice choice and, offline, the image.
 */
public class LiveInfo {
    public final String flowId;
    public String token;
    public String detectionType;
    public int[] motionTypes;
    public int maxCountdown;
    public int liveMode;
    public boolean disableScreenshot;
    /** The server offers voice prompts; the user's choice is voiceGuideUser. */
    public boolean voiceGuideServer;
    public boolean voiceGuideUser;
    public boolean offline;
    public Bitmap offlineImage;
    private JSONArray requireList;
    private JSONArray fallbackMotionTypes;
    private final JSONObject extras = new JSONObject();

    public LiveInfo(String flowId) {
        this.flowId = flowId;
    }

    public LiveInfo(BdResponse response, String flowId) {
        this(flowId);
        applyConfig(response == null ? null : response.resultData);
    }

    public void applyConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        token = data.optString("token", token);
        detectionType = data.optString("detection_type", detectionType);
        maxCountdown = data.optInt("max_countdown", maxCountdown);
        liveMode = data.optInt("live_mode", liveMode);
        disableScreenshot = data.optBoolean("disable_screenshot", disableScreenshot);
        voiceGuideServer = data.optBoolean("voice_guide", voiceGuideServer);
        JSONArray motions = data.optJSONArray("motion_types");
        if (motions != null) {
            motionTypes = new int[motions.length()];
            for (int i = 0; i < motions.length(); i++) {
                motionTypes[i] = motions.optInt(i);
            }
        }
        if (data.has("require_list")) {
            requireList = data.optJSONArray("require_list");
        }
        if (data.has("fallback_motion_types")) {
            fallbackMotionTypes = data.optJSONArray("fallback_motion_types");
        }
    }

    public void putExtra(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public JSONArray getRequireList() {
        return requireList;
    }

    public JSONArray getFallbackMotionTypes() {
        return fallbackMotionTypes;
    }
}
