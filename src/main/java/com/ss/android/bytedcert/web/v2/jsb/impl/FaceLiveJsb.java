/*
 * Routes identity-verification calls from the web page: invoke reads the function name from
 * data[0], casts the remaining positional arguments, and dispatches to face-liveness, video
 * record, video cert, sub-flow launch, page close, status and host-event handlers. Replies go back
 * to the page through the bridge context or the base class's transparentMsgToJs, and outcomes are
 * pushed into the shared CertFlow through handleH5Result and applyResult. mResult gathers status
 * values from setCertStatus and error fields from close or onDestroy. perCacheResultData holds the
 * cached result to report if the page is destroyed, and isCloseFromWeb, set by close, makes
 * onDestroy skip that report so the flow is not given a second result.
 */
package com.ss.android.bytedcert.web.v2.jsb.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.bytedcert.callback.ContextEventSender;
import com.ss.android.bytedcert.callback.JsonCallback;
import com.ss.android.bytedcert.callback.EventSender;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.flow.CertFlowConfig;
import com.ss.android.bytedcert.face.flow.FaceDetectRequest;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.CertFlowParams;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertJsonUtils;
import com.ss.android.bytedcert.web.v2.jsb.AbsJsBridge;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.model.CertResult;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.BoolResult;
import com.ss.android.cert.manager.web.jsb.CertJsBridgeContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLiveJsb extends AbsJsBridge {

    private static final long serialVersionUID = -2709731900209065362L;
    /**
     * Flow shared by this bridge's handlers: its params are changed in place before startFlow, and
     * it receives page results, events and the final CertResult.
     */
    private final CertFlow mFlow;
    /**
     * Created by whichever of setCertStatus, close or onDestroy runs first and then reused, so
     * status values sent by the page are still present when the later error fields are added.
     */
    private CertResult mResult;

    public FaceLiveJsb(CertFlow flow) {
        mFlow = flow;
    }

    /**
     * Holds only the "data" member of the cache object passed to openLiveCert; while it is null,
     * onDestroy builds a page-closed result instead.
     */
    private JSONObject perCacheResultData;

    @Override
    public void invoke(final CertJsBridgeContext jsBridgeContext, Object... data) {
        // Without a context no reply can be sent, so the call is dropped.
        if (jsBridgeContext == null) {
            return;
        }

        // data[0] must be a String, and each case assumes a fixed argument order and fixed types,
        // so a wrongly shaped call throws (ClassCastException, index out of bounds, or
        // NullPointerException on a null name) instead of being ignored; unknown names get no
        // reply.
        String func = (String) data[0];
        switch (func) {
            case "bytedcert.openLiveCert":
                // Argument order is name, code, showResultPage, cache result, status params,
                // upload extra, h5 data, camera mirror, union params; the two Boolean slots are
                // unboxed, so null there throws.
                openFaceLive(jsBridgeContext, (String) data[1],
                        (String) data[2], (boolean) (Boolean) data[3],
                        (JSONObject) data[4], (JSONObject) data[5],
                        (JSONObject) data[6], (JSONObject) data[7], (boolean) (Boolean) data[8], (String) data[9]);
                break;
            case "bytedcert.setCertStatus":
                setCertStatus(jsBridgeContext, (Integer) data[1], (Integer) data[2], (Integer) data[3]);
                break;
            case "bytedcert.closePage":
                // closePage and openAndClose share close; only openAndClose passes a URL, which is
                // sent to the host as an openPage event just before the activity finishes.
                close(jsBridgeContext, (JSONObject) data[1], null);
                break;
            case "bytedcert.openAndClose":
                close(jsBridgeContext, (JSONObject) data[1], (String) data[2]);
                break;
            case "bytedcert.webEvent":
                receiveWebEvent(jsBridgeContext, jsBridgeContext.getActivity(), (String) data[1], (JSONObject) data[2]);
                break;
            case "bytedcert.openLoginPage":
                // A login request is forwarded as a "login" host event with no payload and no
                // reply to the page.
                receiveWebEvent(jsBridgeContext, jsBridgeContext.getActivity(), "login", null);
                break;
            case "bytedcert.openPage":
                // Page fields are packed into JSON for the host; the (int) cast needs an Integer
                // in data[4], and a failed put is ignored, so the event goes out with whatever
                // fields were added.
                JSONObject info = new JSONObject();
                try {
                    info.put("type", data[1]);
                    info.put("title", data[2]);
                    info.put("url", data[3]);
                    info.put("hide_nav_bar", (int) data[4]);
                } catch (JSONException e) {
                }
                receiveWebEvent(jsBridgeContext, jsBridgeContext.getActivity(), "openPage", info);
                break;
            case "bytedcert.launchFlow":
                // Argument order is scene, cert app id, flow name, ticket, extra h5 params.
                launchFLow(jsBridgeContext, (String) data[1], (String) data[2],
                        (String) data[3], (String) data[4], (JSONObject) data[5]);
                break;
            case "bytedcert.openVideoRecord":
                openVideoRecord(jsBridgeContext, (JSONObject) data[1], (String) data[2], (String) data[3]);
                break;
            case "bytedcert.openVideoCert":
                openVideoCert(jsBridgeContext, (String) data[1], (String) data[2], (JSONObject) data[3]);
                break;
            default:
                break;
            //多语言切换
            case "bytedcert.switchLanguage":
                // This case follows default in source order but still matches by its label; the
                // language is applied to the flow and success is answered at once.
                mFlow.setLanguage(jsBridgeContext.getActivity(), (String) data[1]);
                jsBridgeContext.sendSuccess(null);
                break;
        }
    }

    /**
     * Saves the cached result and page status, writes identity and page options into the shared
     * CertFlowParams, then starts face detection with the upload extras as request params plus
     * "union_params". When detection completes, the response's result data is sent to the page
     * together with a "raw_data" copy of it.
     */
    private void openFaceLive(final CertJsBridgeContext context, String name, String code,
                              boolean showResultPage, JSONObject cacheResultData, JSONObject params,
                              JSONObject uploadExtra, JSONObject h5JsonObject, boolean cameraMirror, String unionParams) {
        // optJSONObject returns null when "data" is missing, which overwrites any earlier cached
        // value with null.
        if (cacheResultData != null) {
            perCacheResultData = cacheResultData.optJSONObject("data");
        }
        if (params != null) {
            // A null context updates mResult without answering the page, since this call's reply
            // comes later from the face flow; missing keys read as 0.
            setCertStatus(null, params.optInt("cert_status"), params.optInt("manual_status"), params.optInt("age_range"));
        }

        // The params object is changed in place so the flow started below reads the new identity,
        // h5 data and result-page flag.
        CertFlowParams flowParams = mFlow.getParams();

        flowParams.h5Data = h5JsonObject;
        flowParams.showResultPage = showResultPage;
        flowParams.identityName = name;
        flowParams.identityCode = code;
        //启动人脸认证界面
        mFlow.startFlow(new FaceDetectRequest.Builder(context.getActivity())
                .setParams(CertJsonUtils.jsonToMap(uploadExtra))
                .setCameraMirror(cameraMirror)
                .addParam("union_params", unionParams)
                .setConfig(new VerifyCallbacks.VerifyCompleteListener() {

                    @Override
                    public void onVerifyComplete(BdResponse response) {
                        JSONObject jsonRet = response.resultData;
                        try {
                            if (jsonRet == null) {
                                jsonRet = new JSONObject();
                            }
                            // Checked against response.resultData, not jsonRet, so an empty reply gets
                            // no "raw_data" entry.
                            if (response.resultData != null) {
                                // The copy is parsed from the string form, so "raw_data" is a
                                // separate snapshot of the fields, while jsonRet itself is the
                                // response object that receives the new key.
                                jsonRet.put("raw_data", new JSONObject(response.resultData.toString()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both the response and the assembled JSON go to the base class's
                        // transparentMsgToJs for delivery to the page.
                        transparentMsgToJs(context, response, jsonRet);
                    }
                }).build());
    }

    /**
     * 设置人脸认证状态
     */
    private void setCertStatus(CertJsBridgeContext context, int status, int manualStatus, int ageRange) {

        // Lazy creation lets close or onDestroy later add error fields to the same object without
        // losing these status values.
        if (mResult == null) {
            mResult = new CertResult();
        }
        mResult.setCertStatus(status);
        mResult.setManualStatus(manualStatus);
        mResult.setAgeRange(ageRange);

        // Null when called from openFaceLive, where no separate reply is wanted.
        if (context != null) {
            context.sendSuccess(null);
        }
    }

    /**
     * 设置发送 event 给宿主
     */
    private void receiveWebEvent(CertJsBridgeContext context, Activity activity, String action, JSONObject data) {
        // With no event reporter the event is dropped and nothing is logged.
        EventSender sender = mFlow.getEventReporter();
        if (sender != null) {
            // A context-aware sender also receives the activity and an empty listener; any other
            // sender gets only the action and data.
            if (sender instanceof ContextEventSender) {
                CertLogger.info("bytedcert", "receive webEvent v2:" + action + ";data:" + data);
                ((ContextEventSender) sender).sendEventWithContext(activity, action, data, new ContextEventSender.EventContextListener() {
                });
            } else {
                CertLogger.info("bytedcert", "receive webEvent:" + action + ";data:" + data);
                sender.sendEvent(action, data);
            }
        }
    }

    /**
     * 关闭H5认证界面
     */
    private void close(final CertJsBridgeContext context, final JSONObject data, final String openUrl) {
        // Posted to the main thread because the steps below hand the result to the flow and finish
        // the activity.
        BytedCertManager.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                // Set before finish so a later onDestroy skips its page-closed report and the flow
                // gets only this result.
                isCloseFromWeb = true;
                mFlow.handleH5Result(data);
                try {
                    JSONObject jsonRet = new JSONObject();
                    jsonRet.put("status_code", 0);
                    // The page is acknowledged with status_code 0 before the result is processed;
                    // a failure here is only printed and the close continues.
                    context.sendSuccess(jsonRet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing error_code defaults to -1 and a missing error_msg to an empty string.
                int resultCode = data.optInt("error_code", -1);
                String resultMsg = data.optString("error_msg", "");
                JSONObject certData = data.optJSONObject("ext_data");
                // Only the "ext_data" part is reported as an event, after personal fields are
                // stripped.
                onCertJsbResult(resultCode, resultMsg, certData);
                if (mResult == null) {
                    mResult = new CertResult();
                }
                mResult.errorCode = resultCode;
                mResult.errorMsg = resultMsg;
                // The whole page object is kept as raw data next to the extracted code and
                // message.
                mResult.setRawData(data);
                mFlow.applyResult(mResult);
                Activity activity = context.getActivity();
                if (activity != null) {
                    // An openPage event carrying openUrl is sent to the host before the page
                    // closes; receiveWebEvent gets a null context, so the page is not answered a
                    // second time.
                    if (!TextUtils.isEmpty(openUrl)) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("url", openUrl);
                        } catch (JSONException e) {
                            //ignore
                        }
                        receiveWebEvent(null, activity, "openPage", json);
                    }
                    // Without an activity nothing is finished, but the flow has already received
                    // the result above.
                    activity.finish();
                }
            }
        });
    }

    //通过h5启动人脸认证
    private void launchFLow(final CertJsBridgeContext context, String scene, String certAppId, String flow, String ticket, JSONObject h5Params) {

        // scene, cert_app_id and flow are always added, even when null, while ticket is added only
        // when non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("cert_app_id", certAppId);
        params.put("flow", flow);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }

        if (h5Params != null) {
            Iterator<String> iterator = h5Params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = h5Params.optString(key);
                // Each page param becomes a string under an "h5-params-" prefix; optString
                // converts non-string values, so {"a":1} becomes "h5-params-a" = "1", and empty
                // keys or values are skipped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put("h5-params-" + key, value);
                }
            }
        }

        if (!params.containsKey("use_new_api")) {
            // h5、API路线默认使用新人脸认证
            params.put("use_new_api", "true");
        }

        // Starts a separate cert flow but reuses this flow's event reporter, so the sub-flow's
        // events reach the same host.
        BytedCertManager.getInstance().startCertFlow(
                new CertFlowConfig.Builder(context.getActivity())
                        .setParams(params)
                        .setEventReporter(mFlow.getEventReporter())
                        .setH5Callback(new JsonCallback() {
                            @Override
                            public void onJsonResult(JSONObject object) {
                                // step 为 0 或大于 1 时，调整 step 后关闭页面
                                if (object.has("step")) {
                                    int step = object.optInt("step");
                                    // step 1 or a negative step leaves the page open; step 0 is
                                    // kept as 0 and step 3 becomes 2, and in both cases close
                                    // receives the adjusted object as its result.
                                    if (step != 1 && step >= 0) {
                                        try {
                                            object.put("step", step >= 2 ? step - 1 : step);
                                        } catch (JSONException e) {
                                            //ignore
                                        }
                                        close(context, object, null);
                                    }
                                }
                                // The page is always answered, whether or not it was closed, and
                                // success is true only when error_msg is exactly
                                // "certificate_success".
                                boolean success = TextUtils.equals(object.optString("error_msg", ""), "certificate_success");
                                transparentMsgToJs(context, new BoolResult(success, object));
                            }
                        }).build());
    }

    /**
     * 认证视频录制
     */
    private void openVideoRecord(final CertJsBridgeContext jsBridgeContext, JSONObject params, String abCode, String abBiz) {
        Activity activity = jsBridgeContext.getActivity();
        // Without an activity the page gets the no-activity error and no recording starts.
        if (activity == null) {
            transparentMsgToJs(jsBridgeContext, new BdResponse(CertConstants.ErrorConstants.ERROR_NO_ACTIVITY));
            return;
        }
        // Only a failure listener is given; its reply merges status_code, description and
        // preview_image into the response's result data.
        mFlow.startVideoRecord(activity, CertJsonUtils.jsonToMap(params), abCode, abBiz, new VerifyCallbacks.VerifyFailureListener() {
            @Override
            public void onFailure(BdResponse response, String verifyToken, String previewImage) {
                try {
                    JSONObject jsonObject = response.resultData;
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put("status_code", response.errorCode);
                    jsonObject.put("description", response.errorMsg);
                    jsonObject.put("preview_image", previewImage);
                    jsBridgeContext.sendSuccess(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //视频认证
    private void openVideoCert(final CertJsBridgeContext jsBridgeContext, final String name, final String code, final JSONObject params) {
        // Runs on the main thread, marks the flow type as "video", sets identity and h5 data, and
        // forwards the completion response to the page unchanged.
        BytedCertManager.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                CertFlowParams flowParams = mFlow.getParams();
                flowParams.identityName = name;
                flowParams.identityCode = code;
                flowParams.h5Data = params;
                flowParams.flowType = "video";
                mFlow.startFlow(new FaceDetectRequest.Builder(jsBridgeContext.getActivity())
                        .setConfig(new VerifyCallbacks.VerifyCompleteListener() {

                            @Override
                            public void onVerifyComplete(BdResponse response) {
                                transparentMsgToJs(jsBridgeContext, response);
                            }
                        }).build());
            }
        });
    }

    /**
     * Set only by close and never cleared here, so once the page has closed itself onDestroy does
     * nothing.
     */
    private boolean isCloseFromWeb;

    //通知证照认证结果
    private void onCertJsbResult(int errorCode, String errorMsg, JSONObject ext_data) {
        // Without ext_data no result event is sent.
        if (ext_data == null) {
            return;
        }
        try {
            // Works on a copy parsed from the string form, so removing fields leaves the caller's
            // ext_data untouched.
            JSONObject result = new JSONObject(ext_data.toString());
            result.put("error_msg", errorMsg);
            //移除姓名和证件号
            if (result.has("name")) {
                result.remove("name");
            }
            if (result.has("idNumber")) {
                result.remove("idNumber");
            }
            result.put("error_code", errorCode);
            mFlow.sendEvent("byted_cert_certification_jsb_result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page-closed error pair used by onDestroy: first is the code, second the message.
     */
    private final Pair<Integer, String> result = CertConstants.ErrorConstants.ERROR_PAGE_CLOSED;

    @Override
    public void onDestroy(Activity activity) {
        // close has already delivered the page's own result.
        if (isCloseFromWeb) {
            return;
        }
        // Used when openLiveCert supplied no cached data; otherwise the cached data is reported as
        // it stands.
        if (perCacheResultData == null) {
            perCacheResultData = new JSONObject();
            try {
                perCacheResultData.put("error_code", result.first);
                perCacheResultData.put("error_msg", result.second);
            } catch (Exception e) {
                //ignore
            }
        }
        mFlow.handleH5Result(perCacheResultData);
        // Status values set earlier are kept, and the page-closed error is added to them.
        if (mResult == null) {
            mResult = new CertResult();
        }
        // The page-closed error is applied to mResult even when cached data was reported above.
        mResult.errorCode = result.first;
        mResult.errorMsg = result.second;
        mFlow.applyResult(mResult);
    }
}
