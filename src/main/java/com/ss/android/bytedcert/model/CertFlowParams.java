/*
 * Holds the settings of one certification flow, built through create from a flat string map of URL
 * or interface parameters that parseParams sorts into typed fields, with unknown keys kept in
 * extraParams or, for keys with the h5-params- prefix, in h5Params. After a detection response
 * arrives, parseServerEventParams merges its server_event_params into a map kept for reporting.
 * Timing works as a pair of calls: markTimestamp stores a start time for one of two groups, each
 * later recordTimestamp in that group stores the milliseconds elapsed since it, and getTimestamps
 * turns a group into JSON. Most methods first offer their call to PatchProxy and return its result
 * instead when the proxy reports isSupported.
 */
package com.ss.android.bytedcert.model;

import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.cert.manager.InitParamHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从URL解析过来或者接口获取的参数
 */
public class CertFlowParams {
    public static ChangeQuickRedirect patchRedirect; // 热修复补丁入口

    public String scene;
    public String ticket;
    public String mode;
    public String flow;
    public String certAppId;

    public boolean withoutAnimation; // 是否不展示活体检测动画
    public String livenessType;
    public String identityCode;
    public String identityName;
    /**
     * Stays true unless a show_auth_error parameter is present, in which case any value but "true"
     * or "1" turns it off.
     */
    public boolean showAuthError = true; // 是否弹出实名认证错误弹窗
    /**
     * Read from InitParamHolder once, when the object is built; a use_new_api parameter overrides
     * it afterwards.
     */
    public boolean useNewApi = InitParamHolder.getInstance().isEnabled(); // 是否使用新的API
    public String sourceTag;
    public boolean optionFlag;

    public int actionNum; // 活体动作数

    public boolean facePromptAudioEnable; // 是否开启活体播报
    public boolean facePromptAnimationEnable; // 是否开启活体播报动画
    public List<Integer> faceInitPassCodes; // 通过初始化流程的code
    public boolean faceFullProgressBarOpt;

    public int facePageViewHeight;
    public String faceViewType;
    public double faceCycleTranslationY;
    public double faceCycleRadius;
    public int faceDialogTimeout;

    /**
     * 挽留弹窗信息
     */
    public boolean retainEnabled;
    public String retainTitle;
    public String retainText;
    public String retainPositiveBtn;
    public String retainNegativeBtn;
    public int retryCount;

    /**
     * 外观扩展：标题图标、背景图片链接
     */
    public String titleIconUrl;
    public String backgroundImageUrl;

    public boolean closed;

    /** From the init response: use_system_v2 (auth_version 3.0 when set). */
    public boolean enabled;
    /** Init and live info come in one response. */
    public boolean mergeLive;
    /** Video mode handed to the aliCloud path (0: none). */
    public int aliVideoMode;
    /** Error codes that end the flow at once instead of offering a retry. */
    public List<Integer> finishErrorCodes;
    /** Live settings the offline path applies to its LiveInfo. */
    public org.json.JSONObject liveConfig;
    /** What the page hands a face run it starts (openLiveCert / openVideoCert). */
    public JSONObject h5Data;
    public boolean showResultPage;
    /** "video" once the page started a video cert on this flow. */
    public String flowType;
    /** Face run settings of the init response's other shape (close page, compare mode, upload paths, prompts). */
    public boolean closeOnSuccess;
    public String closeUrl;
    public String compareMode;
    public String flowId;
    public boolean showProtocolLogo;
    public boolean fullPromptMode;
    public int recordPolicy;
    public boolean showFinishState;
    public boolean useForceRetry;

    /**
     * 上报相关
     */
    private final Map<String, String> serverEventParams = new HashMap<>();// 服务端上报参数
    /**
     * Both maps hold decimal strings: markTimestamp writes the start keys, and recordTimestamp
     * writes durations in milliseconds measured from them.
     */
    public final Map<String, String> flowTimestamps = new HashMap<>();
    public final Map<String, String> faceDetectTimestamps = new HashMap<>();

    public String eventName;
    public String enterMethod;// 进入活体方式
    public JSONObject extraJson; // 通过URL或者接口解析的extra JSON
    /**
     * Null until the first unrecognized key arrives; putExtraParam creates it then.
     */
    public Map<String, String> extraParams;// 未识别的其他参数
    /**
     * Null until the first key with the h5-params- prefix arrives; parseParams creates it then.
     */
    public Map<String, String> h5Params; // H5参数

    /**
     * Private, so instances come only from create, which also runs the first parseParams.
     */
    private CertFlowParams() {
    }

    /**
     * Builds an empty instance and fills it from the map; a null map yields an instance holding
     * only the field defaults.
     */
    public static CertFlowParams create(Map<String, String> urlParameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlParameters}, null, patchRedirect, true, 11826);
        if (proxyResult.isSupported) {
            return (CertFlowParams) proxyResult.result;
        }
        CertFlowParams pageParams = new CertFlowParams();
        pageParams.parseParams(urlParameters);
        return pageParams;
    }

    /**
     * Can be called again on an existing instance to merge more parameters: each key overwrites
     * its field, except aid and app_id, which only fill certAppId while it is still null. Keys are
     * matched exactly and case-sensitively.
     */
    public void parseParams(Map<String, String> urlParameters) {
        if (PatchProxy.proxy(new Object[]{urlParameters}, this, patchRedirect, false, 11827).isSupported) {
            return;
        }
        // A null map leaves every field untouched.
        if (urlParameters == null) return;
        for (String key : urlParameters.keySet()) {
            String value = urlParameters.get(key);
            switch (key) {
                case "scene":
                    scene = value;
                    break;
                case "ticket":
                    ticket = value;
                    break;
                case "mode":
                    mode = value;
                    break;
                case "flow":
                    flow = value;
                    break;
                case "aid":
                case "app_id":
                    // cert_app_id overwrites unconditionally, so it wins whatever the map's
                    // iteration order; between aid and app_id, whichever the map yields first is
                    // kept.
                    if (certAppId == null) {
                        certAppId = value;
                    }
                    break;
                case "cert_app_id":
                    certAppId = value;
                    break;
                case "liveness_type":
                    livenessType = value;
                    break;
                case "identity_code":
                    identityCode = value;
                    break;
                case "identity_name":
                    identityName = value;
                    break;
                case "use_new_api":
                    // Only the exact strings "true" and "1" count as true; any other value,
                    // including null or "TRUE", sets false, and the same rule holds for each flag
                    // below.
                    useNewApi = TextUtils.equals("true", value) || TextUtils.equals("1", value);
                    break;
                case "show_auth_error":
                    showAuthError = TextUtils.equals("true", value) || TextUtils.equals("1", value);
                    break;
                case "without_animation":
                    withoutAnimation = TextUtils.equals("true", value) || TextUtils.equals("1", value);
                    break;
                case "face_prompt_audio_enable":
                    facePromptAudioEnable = TextUtils.equals("true", value) || TextUtils.equals("1", value);
                    break;
                case "face_prompt_animation_enable":
                    facePromptAnimationEnable = TextUtils.equals("true", value) || TextUtils.equals("1", value);
                    break;
                case "face_full_progress_bar_opt":
                    faceFullProgressBarOpt = TextUtils.equals("true", value) || TextUtils.equals("1", value);
                    break;
                case "retain_text":
                    retainText = value;
                    break;
                case "retain_title":
                    retainTitle = value;
                    break;
                case "retain_positive_btn":
                    retainPositiveBtn = value;
                    break;
                case "retain_negative_btn":
                    retainNegativeBtn = value;
                    break;
                case "title_icon_url":
                    titleIconUrl = value;
                    break;
                case "background_image_url":
                    backgroundImageUrl = value;
                    break;
                case "action_num":
                    // Only non-empty all-digit strings are parsed: "3" sets 3, while "-1" or
                    // "three" leave the field at its previous value.
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        actionNum = Integer.parseInt(value); // 动作数
                    }
                    break;
                case "extra":
                case "eventParams":
                    // extra and eventParams both land in extraJson, so whichever the map yields
                    // later replaces the earlier; malformed JSON is dropped and the previous value
                    // stays.
                    if (value != null) {
                        try {
                            extraJson = new JSONObject(value);
                        } catch (JSONException ignore) {
                        }
                    }
                    break;
                case "face_init_pass_code":
                    // Each occurrence builds a fresh list from comma-separated codes, skipping
                    // entries that are not plain digits: "100,abc,200" gives [100, 200].
                    String[] split = TextUtils.split(value, ",");
                    if (split != null && split.length > 0) {
                        faceInitPassCodes = new ArrayList<>();
                        for (String codeStr : split) {
                            if (!TextUtils.isEmpty(codeStr) && TextUtils.isDigitsOnly(codeStr)) {
                                faceInitPassCodes.add(Integer.parseInt(codeStr));
                            }
                        }
                    }
                    break;
                case "face_page_view_height":
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        facePageViewHeight = Integer.parseInt(value);
                    }
                    break;
                case "face_view_type":
                    faceViewType = value;
                    break;
                case "face_cycle_translation_y":
                    // Because of the digit-only check, only whole numbers reach parseDouble; "12"
                    // becomes 12.0.
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        faceCycleTranslationY = Double.parseDouble(value);
                    }
                    break;
                case "face_cycle_radius":
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        faceCycleRadius = Double.parseDouble(value);
                    }
                    break;
                case "face_dialog_timeout":
                    if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        faceDialogTimeout = Integer.parseInt(value);
                    }
                    break;
                case "enter_method":
                    enterMethod = value;
                    break;
                default:
                    // The prefix is removed to form the key, so "h5-params-title" is stored as
                    // "title".
                    if (key.startsWith("h5-params-")) {
                        if (h5Params == null) {
                            h5Params = new HashMap<>();
                        }
                        h5Params.put(key.replace("h5-params-", ""), value);
                    } else {
                        // Any other key, including one that differs from a recognized name only in
                        // case, goes to extraParams.
                        putExtraParam(key, value);
                    }
                    break;
            }
        }
    }

    /**
     * 保存服务端返回的上报参数
     *
     * @param detectResponse - 活体结果
     */
    public void parseServerEventParams(BdResponse detectResponse) {
        if (PatchProxy.proxy(new Object[]{detectResponse}, this, patchRedirect, false, 11829).isSupported) {
            return;
        }
        // A null response or null result data is ignored; a missing server_event_params field
        // falls back to "{}", which adds nothing.
        if (detectResponse == null || detectResponse.resultData == null) return;
        String eventParams = detectResponse.resultData.optString("server_event_params", "{}");
        try {
            // Entries merge into the existing map, so keys from earlier responses remain unless
            // overwritten; malformed JSON throws before any put and leaves the map as it was.
            JSONObject json = new JSONObject(eventParams);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (TextUtils.isEmpty(next)) continue;
                // Values of any JSON type are stored through String.valueOf, so a number 5 becomes
                // "5".
                Object val = json.opt(next);
                if (val == null) continue;
                serverEventParams.put(next, String.valueOf(val));
            }
        } catch (JSONException ignore) {
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see later merges and any change they
     * make affects it.
     */
    public Map<String, String> getServerEventParams() {
        return serverEventParams;
    }

    /**
     * Creates extraParams on first use; a repeated key keeps the last value.
     */
    private void putExtraParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 11830).isSupported) {
            return;
        }
        if (extraParams == null) extraParams = new HashMap<>();
        extraParams.put(key, value);
    }

    /**
     * Stores under key the milliseconds elapsed since the matching markTimestamp of the group
     * named by type; without a prior mark nothing is stored. Example: flow_start "1000" and a call
     * at time 1250 stores "250" under key.
     */
    public void recordTimestamp(String key, String type) {
        if (PatchProxy.proxy(new Object[]{key, type}, this, patchRedirect, false, 11825).isSupported) {
            return;
        }
        try {
            switch (type) {
                case "full_flow_timestamp":
                    if (flowTimestamps.containsKey("flow_start")) {
                        String start1 = flowTimestamps.get("flow_start");
                        if (!TextUtils.isEmpty(start1)) {
                            flowTimestamps.put(key, String.valueOf(System.currentTimeMillis() - Long.parseLong(start1)));
                        }
                    }
                    break;

                case "face_detect_timestamp":
                    if (faceDetectTimestamps.containsKey("face_detect_open")) {
                        String start2 = faceDetectTimestamps.get("face_detect_open");
                        if (!TextUtils.isEmpty(start2)) {
                            faceDetectTimestamps.put(key, String.valueOf(System.currentTimeMillis() - Long.parseLong(start2)));
                        }
                    }
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts or restarts a group's clock, so durations recorded later are measured from this time;
     * keys other than the two group names do nothing.
     */
    public void markTimestamp(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 11828).isSupported) {
            return;
        }
        switch (key) {
            case "full_flow_timestamp":
                flowTimestamps.put("flow_start", String.valueOf(System.currentTimeMillis()));
                break;

            case "face_detect_timestamp":
                faceDetectTimestamps.put("face_detect_open", String.valueOf(System.currentTimeMillis()));
                break;
        }
    }

    /**
     * 耗时上报对应的JSON数据
     */
    public JSONObject getTimestamps(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 11831);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Each group becomes a new JSONObject built from its map, so the start mark (flow_start or
        // face_detect_open) is included with the durations.
        try {
            switch (key) {
                case "full_flow_timestamp":
                    return new JSONObject(flowTimestamps);
                case "face_detect_timestamp":
                    return new JSONObject(faceDetectTimestamps);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an unknown key or when building the JSON fails, giving an empty object.
        return new JSONObject();
    }
}
