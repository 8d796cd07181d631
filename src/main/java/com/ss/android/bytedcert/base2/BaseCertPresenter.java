/*
 * Holds the state of one certification session and the helpers each flow uses around it. initFlow
 * gives the presenter a unique session id registered in the manager's result cache, loads headers,
 * env and scene into the CertFlowParams, and rebuilds the localized error messages. applyResult
 * later copies server fields such as ticket and flow into those same params.
 * addCommonParamsWithFlag and buildParamMap read the params back to decorate events, monitor
 * reports and request maps. The language set through setLanguage drives getLocalizedString, which
 * the dialogs and the shared error-message table both use, and each public method first lets
 * PatchProxy take the call, returning its result when it reports support.
 */
package com.ss.android.bytedcert.base2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.NfcManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.config.Launcher;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.cvlibrary.FaceLiveness;
import com.ss.android.bytedcert.cvlibrary.FaceLivenessBase;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.LoadingDialog;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.CertFlowParams;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.upload.CertUploader;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.depend.DialogController;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.depend.ErrorCallback;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertEventReporter;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.CertHttpClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden callbacks (getEnv, recordTimestamp, sendEvent, reportException, reportMonitor)
 * all route through this session's params, so events reported through them carry the session's
 * common fields.
 */
public abstract class BaseCertPresenter implements JsCallback, CertHttpClient.CertLogListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Static, so the 500 ms start debounce is shared by every presenter instance in the process.
     * It is volatile because a Runnable on the main handler clears it.
     */
    private static volatile boolean isBusy;

    /**
     * Empty until the first successful initFlow. Once set it is kept, so later initFlow calls on
     * the same presenter reuse it and its cache entry.
     */
    protected String sessionId;
    /**
     * Created once in the constructor and never replaced. Headers, scene, server result fields and
     * timestamps are all written into this object, and the event and request builders read from
     * it.
     */
    protected final CertFlowParams params;
    protected String language;
    /**
     * Set only when the config passed to initFlow carries an env. While it is null, getEnv falls
     * back to the manager's config provider.
     */
    protected ThemeConfig config;
    private final CertUploader flowController;
    /**
     * Resources built for the locale in language. When this is null, getLocalizedString rebuilds
     * it on the next lookup that needs a non-Chinese language.
     */
    private Resources localizedResources;

    /**
     * Params start from CertFlowParams.create(null), and the uploader receives this presenter in
     * its constructor.
     */
    public BaseCertPresenter() {
        params = CertFlowParams.create(null);
        flowController = new CertUploader(this);
    }

    /**
     * Returns false without side effects for a null config, or while an earlier start is still
     * inside its 500 ms window. Otherwise it registers the session, arms the debounce and applies
     * the config. Example: two calls 200 ms apart return true and then false, and a third call 600
     * ms after the first returns true again.
     */
    public <P extends BaseCertConfig<?>> boolean initFlow(P config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, this, quickRedirect, false, 11628);
        if (proxyResult.isSupported) {
            return (boolean) (Boolean) proxyResult.result;
        }
        if (config == null) {
            return false;
        }
        if (isBusy) {
            //不允许频繁启动，防抖
            return false;
        }
        // UUIDs are drawn until one is absent from the result cache, so no two cached presenters
        // share a key. The presenter itself is stored as the value under its session id.
        if (TextUtils.isEmpty(sessionId)) {
            String suuid = UUID.randomUUID().toString();
            while (BytedCertManager.getInstance().getResultCache().containsKey(suuid)) {
                suuid = UUID.randomUUID().toString();
            }
            BytedCertManager.getInstance().getResultCache().put(suuid, this);
            sessionId = suuid;
        }
        // Set before the reset is posted. The main-handler Runnable clears it 500 ms later,
        // however the flow proceeds.
        isBusy = true;
        BytedCertManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11625).isSupported) {
                    return;
                }
                isBusy = false;
            }
        }, 500);

        // Headers are parsed before the env and scene are applied. Error messages are built last
        // so they use the session's current language.
        params.parseParams(config.getHeaders());
        // A null env keeps whatever env an earlier call set, rather than clearing it.
        if (config.getEnv() != null) {
            this.config = config.getEnv();
        }
        // An empty scene keeps the previous value in params.scene.
        if (!TextUtils.isEmpty(config.getScene())) {
            // The scene value is stored in the flow params. It is sent later as the scene field.
            params.scene = config.getScene();
        }
        // With a null context, initErrorMessages returns early and the previous messages stay in
        // place.
        initErrorMessages(config.getContext());
        return true;
    }

    public CertFlowParams getParams() {
        return params;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public ThemeConfig getEnv() {
        // Falls back to the manager's global config provider until initFlow has supplied an env.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11639);
        if (proxyResult.isSupported) {
            return (ThemeConfig) proxyResult.result;
        }
        if (config == null) {
            return BytedCertManager.getInstance().getConfigProvider();
        }
        return config;
    }

    public CertUploader getFlowController() {
        return flowController;
    }

    @Override
    public void recordTimestamp(String key, String params) {
        if (PatchProxy.proxy(new Object[]{key, params}, this, quickRedirect, false, 11629).isSupported) {
            return;
        }
        // The parameter named params shadows the field, which is why this.params is needed to
        // reach the flow params.
        this.params.recordTimestamp(key, params);
    }

    public void removeParam(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, quickRedirect, false, 11633).isSupported) {
            return;
        }
        // Only forwards the key to params.markTimestamp.
        params.markTimestamp(key);
    }

    public JSONObject getParamJson(String startTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startTag}, this, quickRedirect, false, 11650);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Returns the timestamps gathered in params under startTag. reportFlowEnd calls this with
        // full_flow_timestamp right after stamping flow_end.
        return params.getTimestamps(startTag);
    }

    @Override
    public void sendEvent(String key, JSONObject params) {
        if (PatchProxy.proxy(new Object[]{key, params}, this, quickRedirect, false, 11630).isSupported) {
            return;
        }
        logEventWithFlag(key, params, false);
    }

    /**
     * Decorates params with the common fields, leaving out scene, ticket and flow when ignoreScene
     * is true. It then adds the auto-test marker and the language, and reports the event. A
     * non-null params object is changed in place. A JSON failure in the extra fields is swallowed,
     * so the event is still reported with whatever was added.
     */
    public void logEventWithFlag(String key, JSONObject params, boolean ignoreScene) {
        if (PatchProxy.proxy(new Object[]{key, params, new Byte(ignoreScene ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11641).isSupported) {
            return;
        }
        JSONObject formatJson = addCommonParamsWithFlag(params, ignoreScene);
        try {
            // In auto-test mode the event key is embedded and the payload is logged before the
            // language is added, so the logged line lacks byted_cert_language.
            if (AutoTestManager.getInstance().isAutoTest()) {
                formatJson.put("auto_test_event", key);
                AutoTestManager.outputLog(formatJson.toString());
            }
            if (!TextUtils.isEmpty(language)) {
                formatJson.put("byted_cert_language", language);
            }
        } catch (Exception exception) {
        }
        CertEventReporter.reportEvent(key, formatJson);
    }

    @Override
    public void reportException(Throwable e, int errorCode) {
        if (PatchProxy.proxy(new Object[]{e, new Integer(errorCode)}, this, quickRedirect, false, 11638).isSupported) {
            return;
        }
        // Sends the exception as a byted_cert_sdk_exception event, then forwards it to the tracker
        // adapter if one is registered. A null throwable still reports the error code alone. Any
        // failure while building or dispatching is printed rather than rethrown, so reporting
        // never throws into the caller.
        try {
            JSONObject params = new JSONObject();
            if (e != null) {
                params.put("exception_stack_trace", CertLogger.getStackTrace(e));
                params.put("exception_msg", e.getMessage());
            }
            params.put("error_code", errorCode);
            sendEvent("byted_cert_sdk_exception", params);
            ErrorCallback callback = CertManager.getInstance().getTrackerAdapter();
            if (callback != null) {
                callback.onError(e, errorCode);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void reportMonitor(String service, BoolResult result, Integer code, JSONObject params, String detail) {
        if (PatchProxy.proxy(new Object[]{service, result, code, params, detail}, this, quickRedirect, false, 11632).isSupported) {
            return;
        }
        // Only the params object is decorated with the common fields; service, result, code and
        // detail pass through unchanged.
        CertEventReporter.onMonitor(service, result, code, addCommonParams(params), detail);
    }

    public boolean isJsbFlow() {
        // JSB flows are recognised purely by type, and addCommonParamsWithFlag uses this to add
        // jsb_version 101.
        return this instanceof CertFlow;
    }

    public <P extends BaseCertConfig<?>> DialogController createLoadingDialog(P config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, this, quickRedirect, false, 11645);
        if (proxyResult.isSupported) {
            return (DialogController) proxyResult.result;
        }
        // Returns null unless the config is in debug mode and its context is an Activity, and also
        // returns null when creating the dialog throws. The config's own DialogProvider is tried
        // first, then the global cert settings. The built-in LoadingDialog is used only when both
        // are missing.
        DialogController dialog = null;
        if (config.isDebug()) {
            DialogProvider provider = config.getListener();
            if (provider == null) {
                provider = InitParamHolder.getInstance().getCertSettings();
            }
            try {
                if (config.getContext() instanceof Activity) {
                    // The loading text follows the session language through getLocalizedString.
                    String loadingText = getLocalizedString(config.getContext().getApplicationContext(), R.string.byted_loading_text);
                    if (provider != null) {
                        dialog = provider.createDialog(config.getContext(), loadingText);
                    } else {
                        dialog = LoadingDialog.create((Activity) config.getContext(), loadingText);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dialog;
    }

    public BdResponse checkPreconditions(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 11647);
        if (proxyResult.isSupported) {
            return (BdResponse) proxyResult.result;
        }
        // Returns null when the flow may proceed, otherwise a response for the first failing
        // check. The checks run in this order: missing monitor adapter, missing network adapter,
        // and then, in legacy mode only, a liveness library that failed to load. The reporter's
        // session tag and extra are cleared and the error messages rebuilt before any check, so
        // those side effects happen even when a check fails.
        CertEventReporter.sessionTag = "";
        CertEventReporter.sessionExtra = "";
        BytedCertManager.getInstance().reportEvent(getParams().certAppId);
        initErrorMessages(context);
        if (CertManager.getInstance().getMonitorAdapter() == null) {
            return new BdResponse(CertConstants.ErrorConstants.NO_MONITOR_ADAPTER);
        }
        if (CertManager.getInstance().getNetworkAdapter() == null) {
            return new BdResponse(CertConstants.ErrorConstants.NO_NETWORK_ADAPTER);
        }
        // A load failure is first sent as an exception event carrying the recorded failure reason,
        // and only then turned into a response.
        if (InitParamHolder.getInstance().isLegacyMode() && !FaceLivenessBase.isLoadSuccess()) {
            JSONObject params = new JSONObject();
            try {
                params.put("exception_stack_trace", FaceLivenessBase.getFailedReason());
                params.put("exception_msg", "smash so load failed");
                params.put("error_code", CertConstants.ErrorConstants.SO_LOAD_FAILED);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEvent("byted_cert_sdk_exception", params);
            return new BdResponse(CertConstants.ErrorConstants.NETWORK_ERROR_1004);
        }
        return null;
    }

    public boolean isSdkReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11642);
        if (proxyResult.isSupported) {
            return (boolean) (Boolean) proxyResult.result;
        }
        // True only when both the plugin config and the net-id launcher are present. Neither one's
        // contents are checked.
        BytedCertSdkInitParam.PluginConfig pluginConfig = InitParamHolder.getInstance().getPluginConfig();
        Launcher launcher = BytedCertManager.getInstance().getNetIdService();
        return pluginConfig != null && launcher != null;
    }

    public boolean hasNfc(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 11634);
        if (proxyResult.isSupported) {
            return (boolean) (Boolean) proxyResult.result;
        }
        // True only when a context is given and the device reports a default NFC adapter. Whether
        // NFC is switched on is not checked.
        if (context != null) {
            NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            if (nfcManager != null && nfcManager.getDefaultAdapter() != null) {
                return true;
            }
        }
        return false;
    }

    public void reportFlowEnd(BdResponse response, boolean success, String allModules) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(success ? (byte) 1 : (byte) 0), allModules}, this, quickRedirect, false, 11644).isSupported) {
            return;
        }
        // flow_end is stamped before the timestamps are read, so the serialized
        // full_flow_timestamp includes the end. result follows response.success while is_finish
        // follows the separate success flag, so the two can differ. A null response throws inside
        // the try; the exception is swallowed and the event is sent with no fields.
        recordTimestamp("flow_end", "full_flow_timestamp");
        JSONObject params = new JSONObject();
        try {
            params.put("result", response.success ? "success" : "fail");
            params.put("error_code", String.valueOf(response.errorCode));
            if (!response.success) {
                // fail_reason is written only on failure, as an empty string when the message is
                // null or empty.
                params.put("fail_reason", TextUtils.isEmpty(response.errorMsg) ? "" : response.errorMsg);
            }
            params.put("all_module", allModules);
            params.put("is_finish", success ? "1" : "0");
            params.put("full_flow_timestamp", getParamJson("full_flow_timestamp").toString());
        } catch (Exception ignored) {

        }
        sendEvent("auth_verify_end", params);
    }

    public void showMessageThenRun(final Context context, final String message, final Runnable callback) {
        if (PatchProxy.proxy(new Object[]{context, message, callback}, this, quickRedirect, false, 11643).isSupported) {
            return;
        }
        // A non-Activity context skips the dialog entirely, and the callback is simply posted to
        // the main thread.
        if (!(context instanceof Activity)) {
            BytedCertManager.getInstance().postToMain(callback);
            return;
        }
        BytedCertManager.getInstance().postToMain(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11627).isSupported) {
                    return;
                }
                try {
                    // showAuthError is read when the Runnable runs, not when it is posted. When it
                    // is off, the callback runs with no dialog.
                    if (!getParams().showAuthError) {
                        callback.run();
                        return;
                    }
                    CommonDialog dialog = new CommonDialog((Activity) context);
                    dialog.setMessage(message);
                    dialog.setCancelText(null);
                    dialog.setConfirmText(getLocalizedString(context.getApplicationContext(), android.R.string.ok));
                    dialog.setCancelable(false);
                    // The callback is tied to dismissal, so the flow continues only once the
                    // dialog goes away.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, quickRedirect, false, 11626).isSupported) {
                                return;
                            }
                            callback.run();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    // If building or showing the dialog throws, the message falls back to a toast
                    // and the callback runs at once, so the flow is not left waiting on a dialog
                    // that never appeared.
                    e.printStackTrace();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    callback.run();
                }
            }
        });
    }

    public void applyResult(BdResponse result) {
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 11648).isSupported) {
            return;
        }
        // Copies the server's start-up fields into params only for a successful response with
        // non-null data. A failed or null result leaves params untouched. Missing numeric and
        // boolean keys reset their fields to 0 or false, and a missing backend_auth_version resets
        // eventName to an empty string. A missing verify_channel, flow or ticket keeps the old
        // value.
        if (result != null && result.success) {
            JSONObject data = result.resultData;
            if (data == null) {
                return;
            }
            String url = data.optString("entry_page_address");
            String ticket = data.optString("ticket");
            params.recordPolicy = data.optInt("video_record_policy");
            params.enabled = data.optBoolean("use_system_v2");
            params.eventName = data.optString("backend_auth_version");
            params.showProtocolLogo = data.optBoolean("show_protect_face_logo");
            if (data.has("verify_channel")) {
                params.sourceTag = data.optString("verify_channel");
            }
            // An explicit flow field wins. Otherwise the flow query parameter of
            // entry_page_address is used, which sets params.flow to null when the URL has no such
            // parameter. Example: a URL whose query is flow=abc gives the flow abc.
            if (data.has("flow")) {
                params.flow = data.optString("flow");
            } else if (!TextUtils.isEmpty(url)) {
                //从h5地址获取flow
                Uri uri = Uri.parse(url);
                params.flow = uri.getQueryParameter("flow");
            }
            if (!TextUtils.isEmpty(ticket)) {
                params.ticket = ticket;
            }
        }
    }

    public JSONObject addCommonParams(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, quickRedirect, false, 11635);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Same as addCommonParamsWithFlag with scene, ticket and flow included.
        return addCommonParamsWithFlag(jsonObject, false);
    }

    public JSONObject addCommonParamsWithFlag(JSONObject jsonObject, boolean ignoreScene) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, new Byte(ignoreScene ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11631);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Writes the session's common fields into jsonObject in place and returns it, creating a
        // new object only for null input. Any JSON error stops the remaining puts, but the partly
        // filled object is still returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            if (!ignoreScene) {
                // scene and ticket are put even when null, and JSONObject.put with a null value
                // removes the key.
                jsonObject.put("scene", params.scene);
                jsonObject.put("ticket", params.ticket);
                if (!TextUtils.isEmpty(params.flow)) {
                    jsonObject.put("flow", params.flow);
                }
            }
            jsonObject.put("mode", params.mode);
            if (!TextUtils.isEmpty(params.certAppId)) {
                jsonObject.put("cert_app_id", params.certAppId);
            }
            // An empty liveness type is reported as motion.
            if (TextUtils.isEmpty(params.livenessType)) {
                jsonObject.put("verify_detection_type", "motion");
            } else {
                jsonObject.put("verify_detection_type", params.livenessType);
            }
            if (!TextUtils.isEmpty(params.sourceTag)) {
                jsonObject.put("verify_source", params.sourceTag);
            }
            // An explicit backend auth version from applyResult wins. Otherwise the version is 3.0
            // when use_system_v2 was true and 2.0 when it was not. Example: use_system_v2 true
            // with no backend_auth_version gives auth_version 3.0.
            if (TextUtils.isEmpty(params.eventName)) {
                jsonObject.put("auth_version", params.enabled ? "3.0" : "2.0");
            } else {
                jsonObject.put("auth_version", params.eventName);
            }
            if (params.extraJson != null) {
                jsonObject.put("extra", params.extraJson);
            }
            if (!TextUtils.isEmpty(params.enterMethod)) {
                jsonObject.put("enter_method", params.enterMethod);
            }
            // Server event params are copied after the fields above, so they can overwrite those
            // keys. Entries with an empty key or value are skipped.
            Map<String, String> serverEventParams = params.getServerEventParams();
            if (!serverEventParams.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = serverEventParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String dataKey = entry.getKey();
                    String dataOS = entry.getValue();
                    if (!TextUtils.isEmpty(dataKey) && !TextUtils.isEmpty(dataOS)) {
                        jsonObject.put(dataKey, dataOS);
                    }
                }
            }
            if (params.extraParams != null && params.extraParams.containsKey("youth_cert_scene")) {
                // 额外参数，表示14岁以上还是以下
                String flag = params.extraParams.get("youth_cert_scene");
                // A digits-only value is sent as an int, and any other value, null included, as 0.
                // Example: "1" gives 1, while "yes" gives 0.
                if (flag != null && TextUtils.isDigitsOnly(flag)) {
                    jsonObject.put("age_larger_14", Integer.parseInt(flag));
                } else {
                    jsonObject.put("age_larger_14", 0);
                }
            }
            // The model name and SDK version are added only in legacy mode and only when the
            // liveness library has loaded.
            if (InitParamHolder.getInstance().isLegacyMode() && FaceLiveness.isLoadSuccess()) {
                jsonObject.put("smash_live_model_name", FaceLiveness.native_FL_GetModelName());
                jsonObject.put("smash_sdk_version", FaceLiveness.native_FL_GetSdkVersion());
            }
            if (isJsbFlow()) {
                jsonObject.put("jsb_version", 101);
            }
        } catch (Exception e) {

        }
        return jsonObject;
    }

    public Map<String, String> buildParamMap(Map<String, String> param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, quickRedirect, false, 11649);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // Adds the session fields to the given request map, creating one for null input, and
        // returns the same map. Unlike addCommonParamsWithFlag, empty values are skipped instead
        // of written. extraParams are copied as they are, so an extra key can overwrite scene,
        // ticket, mode, cert_app_id or flow. The language and legacy fields are written after it
        // and win.
        if (param == null) {
            param = new HashMap<>();
        }
        if (!TextUtils.isEmpty(params.scene)) {
            param.put("scene", params.scene);
        }
        if (!TextUtils.isEmpty(params.ticket)) {
            param.put("ticket", params.ticket);
        }
        if (!TextUtils.isEmpty(params.mode)) {
            param.put("mode", params.mode);
        }
        if (!TextUtils.isEmpty(params.certAppId)) {
            param.put("cert_app_id", params.certAppId);
        }
        if (!TextUtils.isEmpty(params.flow)) {
            param.put("flow", params.flow);
        }
        if (params.extraParams != null) {
            param.putAll(params.extraParams);
        }
        if (!TextUtils.isEmpty(language)) {
            param.put("byted_cert_language", language);
        }
        // Legacy mode always sends algo_action_version 3.0; the model info is added only when the
        // library has loaded.
        if (InitParamHolder.getInstance().isLegacyMode()) {
            param.put("algo_action_version", "3.0");
            if (FaceLiveness.isLoadSuccess()) {
                param.put("smash_live_model_name", FaceLiveness.native_FL_GetModelName());
                param.put("smash_sdk_version", FaceLiveness.native_FL_GetSdkVersion());
            }
        }
        return param;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(Context context, String language) {
        if (PatchProxy.proxy(new Object[]{context, language}, this, quickRedirect, false, 11637).isSupported) {
            return;
        }
        // Does nothing for a null context or below API 17, keeping the previous language. An empty
        // language clears the cached resources without rebuilding the error messages. A non-empty
        // one builds resources for that locale and then rebuilds the error messages with them.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.language = language;
            if (TextUtils.isEmpty(language)) {
                this.localizedResources = null;
            } else {
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(new Locale(language));
                localizedResources = context.createConfigurationContext(configuration).getResources();
                initErrorMessages(context);
            }
        }
    }

    public String getLocalizedString(Context context, int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(id)}, this, quickRedirect, false, 11646);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns an empty string for a null context. An empty language, zh, or an API level below
        // 17 uses the context's own resources. Any other language uses the cached localized
        // resources, building them on first use, and falls back to the context if the lookup
        // throws.
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(language) || TextUtils.equals("zh", language)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.getString(id);
        } else {
            if (localizedResources == null) {
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(new Locale(language));
                localizedResources = context.createConfigurationContext(configuration).getResources();
            }
            try {
                return localizedResources.getString(id);
            } catch (Throwable thr) {
                return context.getString(id);
            }
        }
    }

    private void initErrorMessages(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 11640).isSupported) {
            return;
        }
        // Overwrites the static error pairs in CertConstants.ErrorConstants with messages in the
        // current session language. Because the pairs are static, the last presenter to run this
        // decides the text that every reader of those constants sees. The codes are fixed; only
        // the messages vary.
        if (context == null) {
            return;
        }
        // Lookups go through the application context. getLocalizedString resolves through that
        // context's resources when no non-Chinese language is set.
        context = context.getApplicationContext();

        CertConstants.ErrorConstants.NETWORK_ERROR = new Pair<Integer, String>(-1000, getLocalizedString(context, R.string.byted_error_network_error));
        CertConstants.ErrorConstants.UNKNOWN_ERROR = new Pair<Integer, String>(-1001, getLocalizedString(context, R.string.byted_error_unknown));
        CertConstants.ErrorConstants.NETWORK_ERROR_1002 = new Pair<Integer, String>(-1002, getLocalizedString(context, R.string.byted_error_network_error));
        CertConstants.ErrorConstants.FACE_LIVE_FAIL = new Pair<Integer, String>(-1003, getLocalizedString(context, R.string.byted_error_face_live_fail));
        CertConstants.ErrorConstants.NETWORK_ERROR_1004 = new Pair<Integer, String>(-1004, getLocalizedString(context, R.string.byted_error_network_error));
        CertConstants.ErrorConstants.NETWORK_ERROR_1005 = new Pair<Integer, String>(-1005, getLocalizedString(context, R.string.byted_error_network_error));
        CertConstants.ErrorConstants.USER_CANCEL = new Pair<Integer, String>(-1006, getLocalizedString(context, R.string.byted_error_user_cancel));
        CertConstants.ErrorConstants.USER_CANCEL_1007 = new Pair<Integer, String>(-1007, getLocalizedString(context, R.string.byted_error_user_cancel));
        CertConstants.ErrorConstants.NO_FACE = new Pair<Integer, String>(-1009, getLocalizedString(context, R.string.byted_detect_no_face));
        CertConstants.ErrorConstants.PERMISSION_ERROR = new Pair<Integer, String>(-3000, getLocalizedString(context, R.string.byted_error_permission_error));
        CertConstants.ErrorConstants.NETWORK_ERROR_3001 = new Pair<Integer, String>(-3001, getLocalizedString(context, R.string.byted_error_network_error));
        CertConstants.ErrorConstants.MULTI_WINDOW = new Pair<Integer, String>(-3002, getLocalizedString(context, R.string.byted_error_multi_window));
        CertConstants.ErrorConstants.PERMISSION_ERROR_3003 = new Pair<Integer, String>(-3003, getLocalizedString(context, R.string.byted_error_permission_error));
        CertConstants.ErrorConstants.NETWORK_ERROR_3004 = new Pair<Integer, String>(-3004, getLocalizedString(context, R.string.byted_error_network_error));
        CertConstants.ErrorConstants.PICK_PHOTO_ERROR = new Pair<Integer, String>(-3006, getLocalizedString(context, R.string.byted_error_pick_photo_error));
        CertConstants.ErrorConstants.TAKE_PHOTO_ERROR = new Pair<Integer, String>(-3007, getLocalizedString(context, R.string.byted_error_take_photo_error));
        CertConstants.ErrorConstants.CERT_IS_START = new Pair<Integer, String>(-4003, getLocalizedString(context, R.string.byted_error_cert_is_start));

    }

    public static HashMap<String, String> getPermissionStrings(Context context, String language) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, language}, null, quickRedirect, true, 11636);
        if (proxyResult.isSupported) {
            return (HashMap<String, String>) proxyResult.result;
        }
        // Builds the permission dialog texts, in Chinese for an empty or zh language and in
        // English for any other. When the network config reports secure, camera and microphone
        // usage texts for that exact language key are added from its nested params. A missing
        // group leaves a null value under its key.
        HashMap<String, String> permissionMap = new HashMap<>();
        if (TextUtils.isEmpty(language) || TextUtils.equals("zh", language)) {
            permissionMap.put("byted_permission_desc_title", "%s权限使用说明: ");
            permissionMap.put("byted_permission_deny", "未授权“%s”权限，无法正常使用");
            permissionMap.put("byted_permission_cancel", "取消");
            permissionMap.put("byted_permission_goto_settings", "去设置");
        } else {
            permissionMap.put("byted_permission_desc_title", "%s permission usage instructions:");
            permissionMap.put("byted_permission_deny", "\"%s\" has not been authorized, the function cannot be used normally. ");
            permissionMap.put("byted_permission_cancel", "Cancel");
            permissionMap.put("byted_permission_goto_settings", "Setting");
        }
        BytedCertSdkInitParam.NetworkConfig config = InitParamHolder.getInstance().getNetworkConfig();
        if (config != null && config.isSecure()) {
            Map<String, Map<String, String>> nestedParams = InitParamHolder.getInstance().getNetworkConfig().getNestedParams();
            if (nestedParams != null && nestedParams.containsKey(language) && nestedParams.get(language) != null) {
                permissionMap.put("byted_permission_usage_android.permission-group.CAMERA", nestedParams.get(language).get("android.permission-group.CAMERA"));
                permissionMap.put("byted_permission_usage_android.permission-group.MICROPHONE", nestedParams.get(language).get("android.permission-group.MICROPHONE"));
            }
        }
        return permissionMap;
    }

}
