/*
 * Holds the state of one liveness session. The constructors start from a flow id and, when given a
 * response, apply its result data through applyConfig, which changes only the keys that are
 * present. motionList and actionResults are filled together from motion_types, and
 * setActionResult, getCurrentAction and getActionDone walk them by the same index. The getSdk
 * methods turn these fields into the strings given to the liveness engine, and buildSdkData wraps
 * engine output.
 */
package com.ss.android.bytedcert.model;

import android.graphics.Bitmap;

import com.ss.android.bytedcert.upload.BdResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
    /** The motions to do, in order, and how each went (1 passed, -1 failed, 0 not yet). */
    public final List<Integer> motionList = new ArrayList<>();
    /**
     * Matches motionList index by index; it starts empty, so before motion_types arrives
     * setActionResult records nothing and getCurrentAction returns -1.
     */
    private int[] actionResults = new int[0];
    public LivenessInfoConfig livenessInfoConfig;
    public ReflectionConfig reflectionConfig = new ReflectionConfig();
    public SdkConfig config = new SdkConfig();
    public boolean cacheExtremeFrame;
    public boolean enableFaceDetectInfo;
    public boolean keepBrightness;
    public boolean logReport;
    public boolean retainOnExit;
    public boolean reuseLast;
    public boolean forceRetry;
    public int retryLeft;
    public int fallbackCount;
    public String nextPage;
    public String readNumber;
    public int paramValue;
    public Bitmap originalImage;

    /** Colour flashes of the reflection liveness check. */
    public static class ReflectionConfig {
        public boolean enabled;
        public int colorCount;
        public int[] colors = new int[0];
        /**
         * Always at least 1, because applyConfig raises a zero or negative frames_per_color to 1.
         */
        public int framesPerColor = 1;
    }

    /** The server's extra liveness check (white balance). */
    public static class LivenessInfoConfig {
        public enum DetectType { NONE, WHITE_BALANCE }

        public boolean enabled;
        public DetectType detectType = DetectType.NONE;

        public static class WhiteBalanceConfig extends LivenessInfoConfig {
            public int frameNum;
            public double threshold;
            /** 0 red, 1 green, 2 blue. */
            public int colorMode;
            public boolean autoBlue;

            public String getColor() {
                // Any colorMode other than 1 or 2, including values outside the documented range,
                // reads as red.
                return colorMode == 1 ? "green" : colorMode == 2 ? "blue" : "red";
            }
        }
    }

    /** Key/value settings handed to the liveness engine. */
    public static class SdkConfig {
        /**
         * keys and values grow together in put, so index i of getIntParams pairs with index i of
         * getFloatParams; a repeated key is appended again, not replaced.
         */
        private final List<Integer> keys = new ArrayList<>();
        private final List<Float> values = new ArrayList<>();

        public void put(int key, float value) {
            keys.add(key);
            values.add(value);
        }

        public int[] getIntParams() {
            int[] a = new int[keys.size()];
            for (int i = 0; i < a.length; i++) a[i] = keys.get(i);
            return a;
        }

        public float[] getFloatParams() {
            float[] a = new float[values.size()];
            for (int i = 0; i < a.length; i++) a[i] = values.get(i);
            return a;
        }
    }

    public LiveInfo(String flowId) {
        this.flowId = flowId;
    }

    public LiveInfo(BdResponse response, String flowId) {
        this(flowId);
        // A null response means no result data, so only flowId is set and every other field keeps
        // its default.
        applyConfig(response == null ? null : response.resultData);
    }

    /** A new session from the response; the user's voice choice carries over from last. */
    public LiveInfo(BdResponse response, String flowId, LiveInfo last) {
        this(response, flowId);
        if (last != null) {
            // Copied after the response has been applied, while voiceGuideServer still comes from
            // the new response.
            voiceGuideUser = last.voiceGuideUser;
        }
    }

    public void applyConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        // Each opt call passes the current value as its fallback, so a key missing from data
        // leaves the field unchanged, and a second applyConfig merges over the first.
        token = data.optString("token", token);
        detectionType = data.optString("detection_type", detectionType);
        maxCountdown = data.optInt("max_countdown", maxCountdown);
        liveMode = data.optInt("live_mode", liveMode);
        disableScreenshot = data.optBoolean("disable_screenshot", disableScreenshot);
        voiceGuideServer = data.optBoolean("voice_guide", voiceGuideServer);
        // A present motion_types array replaces motionTypes, rebuilds motionList in the same order
        // and resets every result to 0; for example, [2, 5] gives motionList [2, 5] and
        // actionResults [0, 0], and entries that are not numbers become 0.
        JSONArray motions = data.optJSONArray("motion_types");
        if (motions != null) {
            motionTypes = new int[motions.length()];
            for (int i = 0; i < motions.length(); i++) {
                motionTypes[i] = motions.optInt(i);
            }
            motionList.clear();
            for (int m : motionTypes) motionList.add(m);
            actionResults = new int[motionTypes.length];
        }
        cacheExtremeFrame = data.optBoolean("cache_extreme_frame", cacheExtremeFrame);
        enableFaceDetectInfo = data.optBoolean("enable_face_detect_info", enableFaceDetectInfo);
        keepBrightness = data.optBoolean("keep_brightness", keepBrightness);
        logReport = data.optBoolean("log_report", logReport);
        retainOnExit = data.optBoolean("retain_on_exit", retainOnExit);
        reuseLast = data.optBoolean("reuse_last", reuseLast);
        forceRetry = data.optBoolean("force_retry", forceRetry);
        retryLeft = data.optInt("retry_left", retryLeft);
        fallbackCount = data.optInt("fallback_count", fallbackCount);
        nextPage = data.optString("next_page", nextPage);
        readNumber = data.optString("read_number", readNumber);
        JSONObject reflection = data.optJSONObject("reflection");
        if (reflection != null) {
            reflectionConfig.enabled = reflection.optBoolean("enabled");
            JSONArray colors = reflection.optJSONArray("colors");
            // A missing colors array gives an empty array, and colorCount then defaults to the
            // array's length, so three colors with no color_count give 3.
            reflectionConfig.colors = new int[colors == null ? 0 : colors.length()];
            for (int i = 0; i < reflectionConfig.colors.length; i++) {
                reflectionConfig.colors[i] = colors.optInt(i);
            }
            reflectionConfig.colorCount = reflection.optInt("color_count", reflectionConfig.colors.length);
            reflectionConfig.framesPerColor = Math.max(1, reflection.optInt("frames_per_color", 1));
        }
        JSONObject wb = data.optJSONObject("white_balance");
        if (wb != null) {
            // A new WhiteBalanceConfig replaces any earlier livenessInfoConfig whenever
            // white_balance is present, with detectType WHITE_BALANCE even when enabled is false;
            // absent fields read as 0 or false.
            LivenessInfoConfig.WhiteBalanceConfig c = new LivenessInfoConfig.WhiteBalanceConfig();
            c.enabled = wb.optBoolean("enabled");
            c.detectType = LivenessInfoConfig.DetectType.WHITE_BALANCE;
            c.frameNum = wb.optInt("frame_num");
            c.threshold = wb.optDouble("thresh", 0);
            c.colorMode = wb.optInt("color");
            c.autoBlue = wb.optBoolean("auto_blue");
            livenessInfoConfig = c;
        }
        // has() is checked first so that a response without the key keeps the earlier list; a key
        // whose value is not an array sets the list to null.
        if (data.has("require_list")) {
            requireList = data.optJSONArray("require_list");
        }
        if (data.has("fallback_motion_types")) {
            fallbackMotionTypes = data.optJSONArray("fallback_motion_types");
        }
    }

    public void putExtra(String key, Object value) {
        try {
            // A null key or non-finite number is dropped silently, and a null value removes the
            // key.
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

    public boolean isLogReportEnabled() {
        return logReport;
    }

    /** A failed run retries on its own while fallbacks are left. */
    public boolean shouldFallback() {
        // Post-decrement means the old count decides and then drops by one, so a fallbackCount of
        // 2 answers true, true, then false, and the count keeps falling below zero on later calls.
        return fallbackCount-- > 0;
    }

    public void setActionResult(int action, boolean passed) {
        // The int is boxed for indexOf(Object), which finds the first position holding that
        // motion; a motion listed twice therefore only updates its first slot, and an unknown
        // action changes nothing.
        int i = motionList.indexOf(action);
        if (i >= 0 && i < actionResults.length) actionResults[i] = passed ? 1 : -1;
    }

    /** The first motion not yet passed, or -1. */
    public int getCurrentAction() {
        for (int i = 0; i < actionResults.length; i++) {
            // Failed (-1) and pending (0) both count as not passed, so results [1, -1, 0] over
            // motions [2, 5, 7] return 5.
            if (actionResults[i] != 1) return motionList.get(i);
        }
        return -1;
    }

    public int getActionDone() {
        int n = 0;
        for (int r : actionResults) if (r == 1) n++;
        return n;
    }

    public String getSdkMotionParam() {
        // List.toString gives text such as [2, 5] with spaces, unlike the JSON form [2,5] from
        // getSdkActionParam.
        return motionList.toString();
    }

    public String getSdkActionParam() {
        return new JSONArray(motionList).toString();
    }

    public String getSdkQualityParam() {
        // Gives an empty string when no quality_param extra has been put.
        return extras.optString("quality_param");
    }

    public String getSdkLiveParam() {
        return String.valueOf(liveMode);
    }

    public String getSdkExtraParam() {
        return extras.toString();
    }

    public String getSdkSessionParam() {
        // A null flowId is sent as an empty string rather than null.
        return flowId == null ? "" : flowId;
    }

    /** The engine data tagged with the liveness mode it came from, as the compare request takes it. */
    public static String buildSdkData(String sdkData, String mode) {
        JSONObject o = new JSONObject();
        try {
            o.put("sdk_data", sdkData);
            o.put("liveness_mode", mode);
        } catch (Exception ignored) {
        }
        return o.toString();
    }

    public static String buildLogData(String logPath, String mode) {
        // Uses the same wrapping as buildSdkData, so the log path travels under the sdk_data key.
        return buildSdkData(logPath, mode);
    }
}
