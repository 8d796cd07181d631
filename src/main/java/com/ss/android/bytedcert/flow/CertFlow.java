/*
 * Runs one certification flow. startFlow stores the caller's callbacks, may show a loading dialog,
 * and then POSTs an SDK init request. The response decides whether an entry web page opens in one
 * of three web activities or an error is reported. Results go out two ways: applyResult hands
 * CertResult objects to the result callback with the ticket attached, and handleH5Result delivers
 * the final JSON to the H5 callback and then the finish callback. registerSession must run before
 * the CertDialog or video recording is used, because it registers the session id and creates that
 * dialog.
 */
package com.ss.android.bytedcert.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.callback.EventSender;
import com.ss.android.bytedcert.callback.FinishCallback;
import com.ss.android.bytedcert.callback.JsonCallback;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.dialog.cert.info.CertDialog;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.bytedcert.video.VideoUploadActivity;
import com.ss.android.bytedcert.web.anniex.AnnieXCertActivity;
import com.ss.android.bytedcert.web.v1.SDKWebActivity;
import com.ss.android.bytedcert.web.v2.SDKWebActivityV2;
import com.ss.android.bytedcert.web.v2.jsb.CertJsbManager;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.callback.ActivityAuthCallback;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.depend.DialogController;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionHelper;
import com.ss.android.cert.manager.web.WebRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CertFlow extends FaceDetectFlow {
    /**
     * Consulted by PatchProxy.proxy at the top of most methods here; each anonymous class declares
     * its own.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Receives the final JSON at most once, because handleH5Result sets it to null after
     * delivering.
     */
    private JsonCallback h5Callback;
    private ActivityAuthCallback resultCallback;
    private FinishCallback finishCallback;
    /**
     * May be null; getEventReporter then falls back to the manager's biz config.
     */
    private EventSender eventReporter;
    /**
     * Set in startFlow; startLiveFlow subtracts it to get the init duration and also sends it as
     * flow_start_time on the web URL.
     */
    private long startTime2;
    /**
     * Request code passed to startVerification when the video record screen is opened.
     */
    private static final int VIDEO_RECORD_REQUEST = 1002;
    /**
     * Created by registerSession, so getDialog returns null and dismissDialog does nothing until
     * that has run.
     */
    private CertDialog dialog;
    /**
     * Set only when startLiveFlow launches the web page: the app id for anniex or cert_web,
     * otherwise "default". addCommonParams adds it to events once it is set.
     */
    private String containerType;

    public void startFlow(CertFlowConfig config) {
        // When PatchProxy reports the call as supported, the method stops here; every proxied
        // method below follows the same pattern and returns proxy.result when it has a return
        // value.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, redirect, false, 11666);
        if (proxy.isSupported) {
            return;
        }
        // If initFlow fails, the method returns before any callback is stored, so nothing is ever
        // reported for this call.
        if (!this.initFlow(config)) {
            return;
        }
        h5Callback = config.getH5Callback();
        resultCallback = config.getResultCallback();
        eventReporter = config.getEventReporter();
        finishCallback = config.getFinishCallback();
        startTime2 = System.currentTimeMillis();

        // This local loading dialog is separate from the CertDialog field. It is shown only when
        // the env asks for init loading or in debug mode, and startLiveFlow dismisses it once the
        // init response arrives.
        DialogController dialog = createLoadingDialog(config);
        if (getEnv().isSdkInitLoading() || config.isDebug()) {
            FileNameUtils.showDialog(dialog);
        }
        removeParam("full_flow_timestamp");
        BytedCertManager.getInstance().reportIfDue();
        this.startLiveFlow(config.getContext(), dialog);
    }

    /**
     * Sends the SDK init request and passes its response to the listener; a precondition result
     * skips the request entirely.
     */
    private void startVerify(final Context context, final VerifyCallbacks.VerifySuccessListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, listener}, this, redirect, false, 11657);
        if (proxy.isSupported) {
            return;
        }
        // A non-null precondition response goes straight to the listener with no network call, and
        // applyResult is not called for it.
        BdResponse bdResponse = checkPreconditions(context);
        if (bdResponse != null) {
            listener.onVerifySuccess(bdResponse);
            return;
        }
        boolean webMode = this.params.useNewApi;
        Map<String, String> extraParams = new HashMap<>();
        // Both flags are sent as the strings "true" or "false", alongside the common parameters
        // that buildParamMap adds.
        extraParams.put("device_support_nfc", String.valueOf(hasNfc(context)));
        extraParams.put("device_support_ca", String.valueOf(isSdkReady()));
        // useNewApi selects which init path the POST goes to.
        String sdkInitPath = UrlConstant.getSdkInitPath(webMode);
        final String dstUrl = sdkInitPath;
        getFlowController().requestJson(new VerifyCallbacks.VerifySuccessListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onVerifySuccess(BdResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, redirect, false, 11653);
                if (proxy.isSupported) {
                    return;
                }
                // The result callback receives the raw response first, server event params are
                // parsed next, and the caller's listener runs last.
                applyResult(response);
                params.parseServerEventParams(response);
                listener.onVerifySuccess(response);
            }
        }, "POST", dstUrl, buildParamMap(extraParams));
    }

    /**
     * Shows an error message, then reports the failure through both the H5 callback and the result
     * callback.
     */
    private void handleNetworkError(Context context, BdResponse bdResponse) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, bdResponse}, this, redirect, false, 11660);
        if (proxy.isSupported) {
            return;
        }
        try {
            // A null response is replaced with a NETWORK_ERROR response, so an error code always
            // exists below.
            if (bdResponse == null) {
                bdResponse = new BdResponse(CertConstants.ErrorConstants.NETWORK_ERROR);
            }
            final int errorCode = bdResponse.errorCode;
            // The server's detailErrorMsg is used when present; otherwise the localized
            // check-network string is shown.
            String msg = !TextUtils.isEmpty(bdResponse.detailErrorMsg) ? bdResponse.detailErrorMsg :
                    context.getApplicationContext().getString(R.string.byted_check_network);
            final String finalStr = msg;
            final JSONObject res = new JSONObject();
            res.put("error_code", errorCode);
            res.put("error_msg", finalStr);
            // Reporting waits until the message has been shown. The H5 JSON goes out before the
            // CertResult, and both carry the same code and text.
            showMessageThenRun(context, finalStr, new Runnable() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void run() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, 11655);
                    if (proxy.isSupported) {
                        return;
                    }
                    handleH5Result(res);
                    applyResult(new CertResult(new Pair<Integer, String>(errorCode, finalStr)));
                }
            });
        } catch (Exception e) {
            // Any exception is printed and swallowed; if it happens before showMessageThenRun is
            // called, neither callback hears of the failure.
            e.printStackTrace();
        }
    }

    /**
     * Final delivery point for a flow result: it reports the flow end, delivers the data to the H5
     * callback once, passes a mode to the finish callback, and calls removeResult with the session
     * id.
     */
    public void handleH5Result(JSONObject data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, 11667);
        if (proxy.isSupported) {
            return;
        }
        int mode = 0;
        JSONObject extData = null;
        if (data != null) {
            int errorCode = data.optInt("error_code");
            String errorMsg = data.optString("error_msg");
            extData = data.optJSONObject("ext_data");
            // An error_msg of "certificate_success" counts as success; anything else becomes an
            // error response built from error_code and error_msg. The flow counts as finished only
            // when ext_data.is_finish is 1, and all_module defaults to an empty string.
            reportFlowEnd(
                    TextUtils.equals(errorMsg, "certificate_success") ?
                            new BdResponse(new BoolResult(true)) :
                            new BdResponse(new Pair<>(errorCode, errorMsg)),
                    extData != null && extData.optInt("is_finish") == 1,
                    extData == null ? "" : extData.optString("all_module")
            );
        }
        if (h5Callback != null && data != null) {
            // A recorded video path is added to the JSON before delivery; if that put fails, the
            // path is simply left out.
            if (!TextUtils.isEmpty(getBroadcastManager().videoPath)) {
                try {
                    data.put("video_path", getBroadcastManager().videoPath);
                } catch (JSONException e) {
                }
            }
            h5Callback.onJsonResult(data);
            // Clearing the callback makes delivery one-shot, so later calls only reach the logging
            // branch.
            h5Callback = null;
            CertLogger.warn("#h5callback", "data:" + data);
        } else {
            if (h5Callback == null) {
                CertLogger.warn("#h5callback", "call back is null");
            } else {
                CertLogger.warn("#h5callback", "data is null");
            }
        }
        if (finishCallback != null && data != null) {
            // When ext_data exists, mode is ext_data.mode, or 0 if that key is absent. Otherwise
            // mode is params.mode when it is all digits: "2" gives 2, while "v2" or an empty value
            // leaves 0.
            if (extData != null) {
                mode = extData.optInt("mode");
            } else {
                if (!TextUtils.isEmpty(params.mode) && TextUtils.isDigitsOnly(params.mode)) {
                    mode = Integer.parseInt(params.mode);
                }
            }
            finishCallback.onFinish(mode, data);
        }
        // Runs on every call, including when data was null or the callbacks were missing.
        BytedCertManager.getInstance().removeResult(sessionId);
    }

    public EventSender getEventReporter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, 11662);
        if (proxy.isSupported) {
            return (EventSender)proxy.result;
        }
        // Without a configured reporter, the manager's biz config is returned as the sender.
        return null == eventReporter ? BytedCertManager.getInstance().getBizConfig() : eventReporter;
    }

    public void applyResult(CertResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, redirect, false, 11658);
        if (proxy.isSupported) {
            return;
        }
        // Results are dropped when no result callback was configured. A null result is still
        // forwarded, just without a ticket.
        if (resultCallback != null) {
            if (result != null) {
                // Each non-null result is stamped with the ticket from the flow params.
                result.setTicket(params.ticket);
            }
            resultCallback.onResult(result);
        }
    }

    @Override
    public JSONObject addCommonParams(JSONObject data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, redirect, false, 11663);
        if (proxy.isSupported) {
            return (JSONObject)proxy.result;
        }
        // Parent params are added first. web_container_type joins them only after startLiveFlow
        // has chosen a container, so earlier events lack it. A failed put is ignored and the data
        // is still returned.
        data = super.addCommonParams(data);
        try {
            if (!TextUtils.isEmpty(containerType)) {
                data.put("web_container_type", containerType);
            }
        } catch (Exception e) {
        }
        return data;
    }

    public void showDialog(final Context context, Map<String, String> params, String ticket, String lang, final VerifyCallbacks.VerifyFailureListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, params, ticket, lang, listener}, this, redirect, false, 11664);
        if (proxy.isSupported) {
            return;
        }
        // Must come before dialog.show: it gives the flow a session id and creates the dialog used
        // two lines below. An empty lang falls back to the flow's language.
        registerSession();
        String dialogLang = TextUtils.isEmpty(lang) ? this.language : lang;
        dialog.show(context, params, ticket, dialogLang, listener);
    }

    /**
     * Adds this flow to the manager's result cache under a fresh unique id and creates the
     * CertDialog, each only when missing, so repeated calls change nothing.
     */
    private void registerSession() {
        if (TextUtils.isEmpty(sessionId)) {
            String uuid = UUID.randomUUID().toString();
            // pick a flow id that no other registered flow uses
            while (BytedCertManager.getInstance().getResultCache().containsKey(uuid)) {
                uuid = UUID.randomUUID().toString();
            }
            // The cache maps the id to this flow, and the same id is later passed to removeResult
            // in handleH5Result.
            BytedCertManager.getInstance().getResultCache().put(uuid, this);
            sessionId = uuid;
        }
        if (dialog == null) {
            dialog = new CertDialog(this);
        }
    }

    /**
     * bytedcert.openVideoRecord: opens the video record screen (camera and microphone asked first;
     * params' view_type "preview" opens the recorded video) for this flow; the screen's result, or
     * a refused permission, goes to the listener.
     */
    public void startVideoRecord(Activity activity, Map<String, String> params, String abCode, String abBiz,
            final VerifyCallbacks.VerifyFailureListener listener) {
        // Ensures the dialog exists before the video listener is set on it.
        registerSession();
        dialog.setVideoListener(listener);
        // This params argument shadows the flow's params field. A null map or a missing key passes
        // a null view type.
        String viewType = params == null ? null : params.get("view_type");
        BytedCertSdkAbsActivity.startVerification(activity, VIDEO_RECORD_REQUEST, this.language,
                VideoUploadActivity.newLauncher(sessionId, viewType, this.language),
                new PermissionHelper.EventReporter() {
                    @Override
                    public void onResult(String eventName, JSONObject sendData) {
                        // Permission events are sent through the flow's own sendEvent.
                        sendEvent(eventName, sendData);
                    }
                }, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isChecked, boolean isGranted,
                            HashMap<String, PermissionEntity> grantedEntity, String failPermission) {
                        // Only a denial is handled here, by reporting CAMERA_PERMISSION_DENIED
                        // through the dialog; a grant makes no call.
                        if (!isGranted) {
                            dialog.onResult(new BdResponse(CertConstants.ErrorConstants.CAMERA_PERMISSION_DENIED));
                        }
                    }
                });
    }


    public CertDialog getDialog() {
        return dialog;
    }


    public void dismissDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, redirect, false, 11665);
        if (proxy.isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs the init request. On a usable response it opens the entry page in a web activity; every
     * other outcome goes to handleNetworkError.
     */
    private void startLiveFlow(final Context context, final DialogController dialog) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, dialog}, this, redirect, false, 11659);
        if (proxy.isSupported) {
            return;
        }
        this.startVerify(context, new VerifyCallbacks.VerifySuccessListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onVerifySuccess(BdResponse response) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, redirect, false, 11654);
                if (proxy.isSupported) {
                    return;
                }
                sendEvent("auth_verify_start",(JSONObject) null);
                // The loading dialog from startFlow closes as soon as a response or a precondition
                // result arrives, before any branching.
                FileNameUtils.dismissDialog(dialog);

                // For example, a startTime2 of 1000 ms and a callback at 3500 ms give a duration
                // of 2500. With a null response, the event carries only the duration.
                long costTime = System.currentTimeMillis() - startTime2;
                JSONObject params = new JSONObject();
                try {
                    if (response != null) {
                        params.put("result", response.success ? "1" : "0");
                        params.put("error_code", String.valueOf(response.errorCode));
                        params.put("fail_reason", TextUtils.isEmpty(response.errorMsg) ? "" : response.errorMsg);
                        params.put("error_stack", !TextUtils.isEmpty(response.detailErrorMsg) ? response.detailErrorMsg : "");
                    }
                    params.put("duration", costTime);
                } catch (Exception ignore) {
                }
                sendEvent("cert_start_byted_cert", params);

                // The start event is always sent first; a null or unsuccessful response then takes
                // the error path.
                if (response == null || !response.success) {
                    handleNetworkError(context, response);
                    return;
                }
                JSONObject extData = response.resultData;
                if (extData != null) {
                    String entryPageAddress = extData.optString("entry_page_address");
                    String ticket = extData.optString("ticket");
                    // Both an entry page address and a ticket are required; a successful response
                    // missing either one still ends in handleNetworkError.
                    if (!TextUtils.isEmpty(entryPageAddress) && !TextUtils.isEmpty(ticket)) {
                        Uri.Builder builder = Uri.parse(entryPageAddress).buildUpon();
                        // Caller extra params are appended after any query the address already
                        // has, followed by jsb_version=101, flow_start_time (the start
                        // milliseconds) and flow_id (the session id).
                        if (CertFlow.this.params.extraParams != null && !CertFlow.this.params.extraParams.isEmpty()) {
                            for (String key : CertFlow.this.params.extraParams.keySet()) {
                                builder.appendQueryParameter(key, CertFlow.this.params.extraParams.get(key));
                            }
                        }
                        builder.appendQueryParameter("jsb_version", String.valueOf(101));
                        builder.appendQueryParameter("flow_start_time", String.valueOf(startTime2));
                        builder.appendQueryParameter("flow_id", sessionId);
                        String url = builder.build().toString();
                        containerType = InitParamHolder.getInstance().getAppId();
                        Intent intent;
                        // anniex and cert_web each open their own activity and register a
                        // CertJsbManager for this flow under sessionId. Any other app id opens
                        // SDKWebActivity with no registration and rewrites containerType to
                        // "default".
                        switch (containerType) {
                            case "anniex":
                                intent = new Intent(context, AnnieXCertActivity.class);
                                WebRegistry.register(sessionId, new CertJsbManager(CertFlow.this));
                                break;
                            case "cert_web":
                                intent = new Intent(context, SDKWebActivityV2.class);
                                WebRegistry.register(sessionId,
                                        new CertJsbManager(CertFlow.this));
                                break;
                            default:
                                intent = new Intent(context, SDKWebActivity.class);
                                containerType = "default";
                                break;
                        }
                        // The activity receives the finished URL and the session id, which is also
                        // the key used for the WebRegistry registration above.
                        intent.putExtra("web_url", url);
                        intent.putExtra("flow_id", sessionId);
                        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                        // context that is not an Activity, such as the application context.
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        CertLogger.debug("bytecert", "start SDKWebActivity,intent extras:" + intent.getExtras());
                        context.startActivity(intent);
                        // Returning here skips the fallback error report below.
                        return;
                    }
                }
                handleNetworkError(context, response);
            }
        });
    }
}
