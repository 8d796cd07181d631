/*
 * Drives one face liveness check from start to final result and reports each stage as an analytics
 * event. startFlow picks offline liveness from a bitmap or the online path. The online path checks
 * preconditions and posts the face-init request. On success it either hands off to the "aliCloud"
 * channel through checkCameraAndVerify and AliCloudCallback, or builds LiveInfo, asks about voice
 * guidance and launches one of three face activities. Every ending runs through finishWithResult
 * and finishFlow, which clear busy, set finished, notify the complete listener once, log the final
 * result and release the camera service. The fields startTime, liveDuration, liveInfo and params
 * are state shared with the event reports and with the package's callback classes.
 */
package com.ss.android.bytedcert.face.flow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.ReadinessCheck;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.camera.refactor.mi.MiSecCamService;
import com.ss.android.bytedcert.dialog.MessageDialog;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.base2.BaseCertPresenter;
import com.ss.android.bytedcert.base2.BaseCertConfig;
import com.ss.android.bytedcert.face.ui.FaceDetectDialogActivity;
import com.ss.android.bytedcert.face.ui.FaceDetectFullActivity;
import com.ss.android.bytedcert.face.ui.FaceDetectPercentActivity;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.manager.FrameConfig;
import com.ss.android.bytedcert.manager.ResultCache;
import com.ss.android.bytedcert.model.FaceInitResult;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.cert.manager.BytedCertSdkInitParam;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.callback.AuthCallback;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.permission.PermissionHelper;
import com.ss.android.cert.manager.permission.PermissionRequest;
import com.ss.android.cert.manager.depend.DialogController;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.LocaleUtils;
import com.ss.android.cert.manager.BoolResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceDetectFlow extends BaseCertPresenter implements CameraDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created anew on each activity launch and cleared by finishStep; the notify methods do
     * nothing while it is null.
     */
    private ModuleLoadTracker flowStepCallback;
    /**
     * Collects success, error code and error message in finishFlow, which are then sent as
     * "sdk_final_result".
     */
    private final ResultCache cacheManager = new ResultCache();
    /**
     * Its modelName and videoPath are copied into every final response; ServerResultCallback
     * writes videoPath in mode 1.
     */
    final FrameConfig frameConfig = new FrameConfig();

    /**
     * Set in startFlow and nulled after the first call, so a second finishFlow sends events but
     * does not notify the caller again.
     */
    private VerifyCallbacks.VerifyCompleteListener completeListener;
    private LiveInfo liveInfo;
    private FaceInitResult model;
    /**
     * When present and ready, failures after the start are reported as LIVE_INTERRUPTED instead of
     * the server's response.
     */
    private ReadinessCheck readinessCheck;
    private DialogProvider dialogProvider;
    /**
     * True from the activity launch until finishFlow, so isIdle is false during that span.
     */
    private boolean busy;
    private boolean finished;
    private boolean clientOptimized;
    private long startTime;
    /**
     * Sent as during_query_init in start events outside the JSB flow.
     */
    private long queryInitDuration;
    /**
     * Milliseconds from startTime to the liveness reply or to the aliCloud hand-off, sent as
     * during_query_live.
     */
    private long liveDuration;
    private int retryCount;

    public ResultCache getCacheManager() {
        return cacheManager;
    }

    /**
     * Despite its name, this returns the shared frame config.
     */
    public FrameConfig getBroadcastManager() {
        return frameConfig;
    }

    /**
     * Returns the dialog provider that startFlow takes from the request's getListener.
     */
    public DialogProvider getCertManager() {
        return dialogProvider;
    }

    @Override
    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public String getDetectionType() {
        // A patched result wins. Otherwise the type comes from liveInfo, and it falls back to
        // "motion" when there is no liveInfo or its type is empty.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, FaceDetectFlow.changeQuickRedirect, false, 11704);
        if (result.isSupported) {
            return (String) result.result;
        } else if (liveInfo != null && !TextUtils.isEmpty(liveInfo.detectionType)) {
            return liveInfo.detectionType;
        } else {
            return "motion";
        }
    }

    public FaceInitResult getModel() {
        return model;
    }

    public boolean isIdle() {
        return !busy;
    }

    @Override
    public boolean isLiveDone() {
        return finished;
    }

    /** The face screens draw the preview through their GL surface. */
    @Override
    public int getPreviewMode() {
        return 1;
    }

    /** The renderer draws the camera texture alone. */
    @Override
    public int getTextureCount() {
        return 0;
    }

    public void setBusy(boolean pBusy) {
        this.busy = pBusy;
    }

    public void setFinished(boolean pFinished) {
        this.finished = pFinished;
    }

    public void setLiveInfo(LiveInfo pLiveInfo) {
        this.liveInfo = pLiveInfo;
    }

    public boolean isClientOptimized() {
        return clientOptimized;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getQueryInitDuration() {
        return queryInitDuration;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public void setRetryCount(int pRetryCount) {
        this.retryCount = pRetryCount;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    public void startFlow(FaceDetectRequest pRequest) {
        if (PatchProxy.proxy(new Object[]{pRequest}, this, changeQuickRedirect, false, 11691).isSupported) {
            return;
        }
        // If initFlow refuses, no listener is stored and no callback ever fires for this request.
        if (!initFlow(pRequest)) {
            return;
        }
        // These three must be set before any path can finish: finishFlow notifies
        // completeListener, and several failure branches consult readinessCheck.
        this.completeListener = pRequest.getConfig();
        this.readinessCheck = pRequest.getFaceModel();
        this.dialogProvider = pRequest.getListener();
        // Cleared before the run, because reportFinalResult later sends this parameter as
        // full_flow_timestamp.
        this.removeParam("face_detect_timestamp");

        // Base time for liveDuration and for the init-request duration.
        startTime = System.currentTimeMillis();
        // A mirror request runs liveness offline against the supplied bitmap and makes no init
        // request.
        if (pRequest.isMirror()) {
            //离线人脸识别
            startOfflineLive(pRequest.getContext(), pRequest.getBitmap());
        } else {
            DialogController loadingDialog = createLoadingDialog(pRequest);

            // The loading dialog is always created but shown only while the SDK is still loading,
            // in debug, or for the "dialog_face" view. Later steps dismiss it either way.
            if (this.getEnv().isSdkInitLoading() || pRequest.isDebug() || TextUtils.equals(this.params.faceViewType, "dialog_face")) {
                FileNameUtils.showDialog(loadingDialog);
            }
            startLiveFlow(pRequest.getContext(), loadingDialog);
        }
    }

    private void startLiveFlow(Context pContext, DialogController pDialog) {
        if (PatchProxy.proxy(new Object[]{pContext, pDialog}, this, changeQuickRedirect, false, 11695).isSupported) {
            return;
        }

        // A non-null response means liveness cannot start; it becomes the failure result.
        BdResponse preconditionResult = checkPreconditions(pContext);
        if (preconditionResult != null) { //当前无法启动活体
            FileNameUtils.dismissDialog(pDialog);

            // If the readiness check is missing or not ready, the original failure is reported.
            // Otherwise the flow ends as LIVE_INTERRUPTED and no web-request event is sent.
            if (readinessCheck == null || !readinessCheck.isReady()) {
                reportStartEvent(preconditionResult);
                reportWebRequest(false);
                finishWithResult(preconditionResult);
            } else {
                reportStartEvent(preconditionResult);
                finishWithResult(new BdResponse(CertConstants.ErrorConstants.LIVE_INTERRUPTED));
            }
            return;
        }

        if (!isJsbFlow()) {
            BytedCertManager.getInstance().reportIfDue();
        }

        Map<String, String> requestParams = buildRequestParams();
        // Device capabilities go to the server as "true"/"false" strings.
        requestParams.put("device_support_nfc", String.valueOf(hasNfc(pContext)));
        requestParams.put("device_support_ca", String.valueOf(isSdkReady()));
        // Example: with a non-empty environment string, support_channels becomes "byte,aliCloud"
        // and the string is sent as meta_info. Otherwise only "byte" is offered.
        String channels = "byte";
        String metaInfo = CertManager.getInstance().getEnvironment(pContext);
        if (!TextUtils.isEmpty(metaInfo)) {
            channels = channels + "," + "aliCloud";
            requestParams.put("meta_info", metaInfo);
        }
        requestParams.put("support_channels", channels);

        VerifyCallbacks.VerifySuccessListener listener = new VerifyCallbacks.VerifySuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVerifySuccess(BdResponse baseResponse) {
                if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 11671).isSupported) {
                    return;
                }

                //首先解析 backend_decision 字段
                if (baseResponse != null && baseResponse.success) {
                    // Runs before FaceInitResult and applyResult so clientOptimized reflects this
                    // reply.
                    parseBackendDecision(baseResponse);
                    model = new FaceInitResult(baseResponse);
                    applyResult(baseResponse);
                    // In merged mode the init reply already carries the liveness data, so no
                    // second request is made.
                    if (params.mergeLive) {
                        params.parseServerEventParams(baseResponse);
                        // The server chose the "aliCloud" channel, so the flow hands off to the
                        // external SDK instead of its own activities.
                        if (TextUtils.equals(params.sourceTag, "aliCloud")) {
                            checkCameraAndVerify(pContext, pDialog, baseResponse);
                        } else {
                            reportWebRequest(true);
                            liveInfo = new LiveInfo(baseResponse, sessionId);
                            startLiveWithVoiceCheck(pContext, pDialog);
                        }

                        // Sent for both merged branches, after the hand-off or launch has begun.
                        sendEvent("face_detection_start", (JSONObject) null);
                    } else {
                        // In non-merged mode a second request fetches the liveness data. Success
                        // launches the activity and failure only dismisses the dialog. The final
                        // true makes that callback send its own init-request and start events.
                        startLiveWithCheck(pContext, requestParams, new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11669).isSupported) {
                                    return;
                                }

                                startLiveWithVoiceCheck(pContext, pDialog);
                            }
                        }, new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11670).isSupported) {
                                    return;
                                }
                                FileNameUtils.dismissDialog(pDialog);
                            }
                        },true);
                    }
                } else {
                    // A ticket from a failed reply is kept so that finishFlow attaches it to the
                    // result.
                    if (baseResponse != null && baseResponse.resultData != null && baseResponse.resultData.has("ticket")) {
                        params.ticket = baseResponse.resultData.optString("ticket");
                    }

                    FileNameUtils.dismissDialog(pDialog);

                    reportStartEvent(baseResponse);
                    reportWebRequest(false);
                    // Without a ready readiness check the user sees the error message first; with
                    // one the flow ends as LIVE_INTERRUPTED at once.
                    if (readinessCheck == null || !readinessCheck.isReady()) {
                        handleNetworkError(pContext, baseResponse);
                    } else {
                        finishWithResult(new BdResponse(CertConstants.ErrorConstants.LIVE_INTERRUPTED));
                    }
                }

                // Sent with merge set to 1 in every branch of this reply. In non-merged mode
                // startLiveWithCheck later sends a second one with merge 0.
                reportInitRequest(true, baseResponse != null && baseResponse.success);

                // Outside the JSB flow, "auth_verify_start" is sent only once a ticket is known,
                // which may come from this reply or an earlier one.
                if (!isJsbFlow() && !TextUtils.isEmpty(params.ticket)) {
                    sendEvent("auth_verify_start", (JSONObject) null);
                }
            }
        };

        getFlowController().requestJson(listener, "POST",
                UrlConstant.getFaceInitPath(), buildParamMap(requestParams));
    }

    private void startLiveWithCheck(final Context pContext, final Map<String, String> pParamMap,
                                    final Runnable pSuccessRunnable, final Runnable pFailedRunnable, final boolean flag) {

        if (PatchProxy.proxy(new Object[]{pContext, pParamMap, pSuccessRunnable, pFailedRunnable, new Byte(flag ? (byte) 1 : (byte) 0)}, this, FaceDetectFlow.changeQuickRedirect, false, 11687).isSupported) {
            return;
        }

        getFlowController().fetchLivenessResult(new VerifyCallbacks.VerifySuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVerifySuccess(BdResponse baseResponse) {
                if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 11673).isSupported) {
                    return;
                }

                // Measured before any branch, so interrupted and failed replies also report a
                // duration.
                liveDuration = (System.currentTimeMillis() - startTime);

                // Interruption is checked first and overrides even a successful reply. The failure
                // runnable dismisses the loading dialog.
                if (readinessCheck != null && readinessCheck.isReady()) {
                    pFailedRunnable.run();
                    reportStartEvent(baseResponse);
                    finishWithResult(new BdResponse(CertConstants.ErrorConstants.LIVE_INTERRUPTED));

                    CertLogger.error("FaceDetectFlow", "startBytedFaceLive:face live interrupt");
                    return;
                }

                if (baseResponse != null && baseResponse.success) {
                    reportWebRequest(true);
                    // liveInfo must be set before the success runnable, which reads it in
                    // startLiveWithVoiceCheck.
                    liveInfo = new LiveInfo(baseResponse, sessionId);
                    pSuccessRunnable.run();

                    // When flag is true, this path sends the init-request event with merge 0 and,
                    // on success, the start event.
                    if (flag) {
                        reportInitRequest(false, true);
                        sendEvent("face_detection_start", (JSONObject) null);
                    }
                } else {
                    pFailedRunnable.run();

                    reportStartEvent(baseResponse);
                    reportWebRequest(false);
                    handleNetworkError(pContext, baseResponse);

                    if (flag) {
                        reportInitRequest(false, false);
                    }
                }
            }
        }, params.mergeLive, buildParamMap(pParamMap));
    }

    public Map<String, String> buildRequestParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11688);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }

        // Identity and liveness fields are sent only when non-empty; the server sees missing keys
        // instead of blank values.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(this.params.identityCode)) {
            params.put("identity_code", this.params.identityCode);
        }
        if (!TextUtils.isEmpty(this.params.identityName)) {
            params.put("identity_name", this.params.identityName);
        }

        if (!TextUtils.isEmpty(this.params.livenessType)) {
            params.put("liveness_type", this.params.livenessType);
        }

        // Example: for "dialog_face" the value is "motion,video,still"; any other view type adds
        // ",motion_with_reflection".
        StringBuilder types = new StringBuilder("motion,video,still");
        if (!TextUtils.equals(this.params.faceViewType, "dialog_face")) {
            types.append(",").append("motion_with_reflection");
        }

        params.put("support_liveness_types", types.toString());
        params.put("protocol_ver", "1");

        return params;
    }

    private void startLiveWithVoiceCheck(final Context pContext, final DialogController pDialog) {
        if (PatchProxy.proxy(new Object[]{pContext, pDialog}, this, FaceDetectFlow.changeQuickRedirect, false, 11699).isSupported) {
            return;
        }

        // The loading dialog is dismissed before any prompt so the two never show at once.
        FileNameUtils.dismissDialog(pDialog);

        // The server asks for voice guidance, so the user picks on or off in a dialog that cannot
        // be cancelled. Either button launches the activity, so the flow cannot stall here.
        if (liveInfo.voiceGuideServer) {
            CertLogger.info("FaceDetectFlow", "startBytedFaceLive with voice");
            new MessageDialog.Builder(pContext)
                    .setMessage(getLocalizedString(pContext.getApplicationContext(), R.string.byted_voice_prompt_tip))
                    .setCancelable(false)
                    .setNegativeButton(getLocalizedString(pContext.getApplicationContext(), R.string.byted_voice_prompt_off), new MessageDialog.ClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick2() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11675).isSupported) {
                                return;
                            }
                            CertLogger.info("FaceDetectFlow", "startBytedFaceLive turn off voice");
                            liveInfo.voiceGuideUser = false;
                            launchFaceDetectActivity(pContext, pDialog);
                        }
                    })
                    .setPositiveButton(getLocalizedString(pContext.getApplicationContext(), R.string.byted_voice_prompt_on), new MessageDialog.ClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick2() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11674).isSupported) {
                                return;
                            }
                            CertLogger.info("FaceDetectFlow", "startBytedFaceLive turn on voice");
                            liveInfo.voiceGuideUser = true;
                            launchFaceDetectActivity(pContext, pDialog);
                        }
                    })
                    .show();
        } else {
            CertLogger.info("FaceDetectFlow", "startBytedFaceLive without voice");
            // Without the server prompt, voice is switched on only by the facePromptAudioEnable
            // parameter; otherwise LiveInfo keeps its own value.
            if (this.params.facePromptAudioEnable) {
                liveInfo.voiceGuideUser = true;
            }
            launchFaceDetectActivity(pContext, pDialog);
        }
    }

    private void launchFaceDetectActivity(Context pContext, DialogController pDialog) {
        if (PatchProxy.proxy(new Object[]{pContext, pDialog}, this, FaceDetectFlow.changeQuickRedirect, false, 11708).isSupported) {
            return;
        }

        // The camera service started here is closed and unbound in finishFlow.
        MiSecCamService.getInstance().init(pContext);

        finished = false;
        busy = true;
        final boolean videoMode = TextUtils.equals("video", params.livenessType);

        // A new tracker replaces any earlier one, so step timings cover only this launch.
        flowStepCallback = new ModuleLoadTracker(this);
        flowStepCallback.markStart("check_permission"); //授权权限授权开始埋点
        PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionResult(boolean isAllowCameraByDefault, boolean pSucccess, HashMap<String, PermissionEntity> pPermissionEntities, String grantType) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAllowCameraByDefault ? (byte) 1 : (byte) 0), new Byte(pSucccess ? (byte) 1 : (byte) 0), pPermissionEntities, grantType}, this, changeQuickRedirect, false, 11676).isSupported) {
                    return;
                }
                notifyStepResult("check_permission", pSucccess); //授权权限授权结果埋点
                reportCameraPermission(pPermissionEntities, grantType);

                // The loading dialog closes once the permission result arrives, granted or not.
                FileNameUtils.dismissDialog(pDialog);

                // Only a denial ends the flow here; on success the launched activity carries the
                // check on.
                if (!pSucccess) {
                    BdResponse response = new BdResponse(CertConstants.ErrorConstants.CAMERA_PERMISSION_DENIED);
                    reportStartEvent(response);
                    finishWithResult(response);
                }
            }
        };

        PermissionHelper.EventReporter reporter = new PermissionHelper.EventReporter() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResult(String pEventName, JSONObject pParams) {
                if(PatchProxy.proxy(new Object[]{pEventName , pParams} , this , changeQuickRedirect , false , 11677).isSupported) {
                    return;
                }

                sendEvent(pEventName, pParams);
            }
        };

        CertLogger.info("FaceDetectFlow", "check camera permission");
        // The dialog activity is used only for "dialog_face" when motionTypes is null, empty or
        // exactly [0]. For example [0] picks the dialog, while [0, 1] falls through to the
        // full-screen path.
        if (TextUtils.equals(params.faceViewType, "dialog_face") && (liveInfo.motionTypes == null || liveInfo.motionTypes.length == 0
                || (liveInfo.motionTypes.length == 1 && liveInfo.motionTypes[0] == 0))) {
            liveInfo.putExtra("face_detection_view_type", params.faceViewType);
            FaceDetectDialogActivity.startVerification(pContext, -1, this.getLanguage(),
                    FaceDetectDialogActivity.newPermissionProvider(sessionId, params.withoutAnimation, videoMode, getLanguage()),
                    reporter, permissionCallback);

        } else {
            // Forced to "full_face" first; the percent branch below may overwrite it with
            // "percent_face".
            params.faceViewType = "full_face";
            float yTop = 0f;
            float yBottom = 0f;
            // Explicit offset and radius are used only when both are set; otherwise the offsets
            // are computed from the registered regions. The pair's second value becomes yTop and
            // its first value becomes yBottom.
            if (params.faceCycleTranslationY != 0 && params.faceCycleRadius > 0) {
                yTop = (float) params.faceCycleTranslationY;
                yBottom = (float) params.faceCycleRadius;
            } else {
                List<BytedCertSdkInitParam.SliceBounds> regionList = InitParamHolder.getInstance().getRegions();
                if (regionList != null && regionList.size() > 0) {
                    Pair<Float, Float> layoutInfo = UiUtils.computeLayoutOffsets(pContext, regionList);
                    yTop = layoutInfo.second;
                    yBottom = layoutInfo.first;
                }
            }

            //从 params 里面读取, 为 0 时不进行该逻辑
            if (params.facePageViewHeight > 0) {
                int height = UiUtils.getRealScreenHeight(pContext);
                // Integer percent of the real screen height. Example: 1600 on a 2400 screen gives
                // 66 and picks the percent activity; 2400 gives 100 and falls back to full screen.
                int percent = (params.facePageViewHeight * 100) / height;
                if(percent >= 60 && percent < 100) {
                    params.faceViewType = "percent_face";
                    liveInfo.putExtra("face_detection_view_type", params.faceViewType);
                    final float yTopCopy = yTop;
                    final float yBottomCopy = yBottom;
                    FaceDetectPercentActivity.startVerification(pContext, -1, this.getLanguage(),
                            FaceDetectPercentActivity.buildLauncher(sessionId, params.withoutAnimation, videoMode, yTopCopy, yBottomCopy, params.facePageViewHeight, getLanguage()),
                            reporter, permissionCallback);
                } else {
                    final float yTopCopy = yTop;
                    final float yBottomCopy = yBottom;
                    FaceDetectFullActivity.startVerification(pContext, -1, this.getLanguage(),
                            FaceDetectFullActivity.createProvider(sessionId, params.withoutAnimation, videoMode, yTopCopy, yBottomCopy, language),
                            reporter, permissionCallback);
                }
            } else {
                final float yTopCopy = yTop;
                final float yBottomCopy = yBottom;
                FaceDetectFullActivity.startVerification(pContext, -1, this.getLanguage(),
                        FaceDetectFullActivity.createProvider(sessionId, params.withoutAnimation, videoMode, yTopCopy, yBottomCopy, language),
                        reporter, permissionCallback);
            }
        }

    }


    private void checkCameraAndVerify(final Context pContext, final DialogController pDialog, final BdResponse pResponse) {
        if (PatchProxy.proxy(new Object[]{pContext, pDialog, pResponse}, this, FaceDetectFlow.changeQuickRedirect, false, 11710).isSupported) {
            return;
        }

        // For the aliCloud path, the duration ends at the hand-off instead of at a liveness reply.
        liveDuration = (System.currentTimeMillis() - startTime);

        FileNameUtils.dismissDialog(pDialog);

        reportWebRequest(true);
        // The video mode decides in AliCloudCallback whether the recorded video is uploaded and
        // whether the query waits for it.
        final int videoMode = this.params.aliVideoMode;
        final AuthCallback authCallback = new AliCloudCallback(this, videoMode);

        PermissionHelper.checkRequestPermissions(pContext,
                getPermissionStrings(pContext, getLanguage()), new PermissionHelper.EventReporter() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onResult(String pEventName, JSONObject pParams) {
                        if(PatchProxy.proxy(new Object[]{pEventName , pParams} , this , changeQuickRedirect , false ,
                                11683).isSupported) {
                            return;
                        }
                        sendEvent(pEventName, pParams);
                    }
                }, new PermissionRequest()
                        .addEntity(PermissionEntity.getCameraEntity(pContext,
                                LocaleUtils.getString(pContext, getLanguage(), R.string.byted_permission_camera)))
                        .setCallback(new PermissionHelper.PermissionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onPermissionResult(boolean isAllowCameraByDefault, boolean pSuccess, HashMap<String, PermissionEntity> pResult, String grantType) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAllowCameraByDefault ? (byte) 1 : (byte) 0), new Byte(pSuccess ? (byte) 1 : (byte) 0), pResult, grantType}, this, changeQuickRedirect, false, 11684).isSupported) {
                                    return;
                                }

                                if (pSuccess) {
                                    Map<String, String> params = new HashMap<>();
                                    // The init reply's cert_token is passed to CertManager as
                                    // certifyId. Any positive video mode asks it to record video.
                                    params.put("certifyId", pResponse.resultData.optString("cert_token"));
                                    if (videoMode > 0) {
                                        params.put("ext_params_key_use_video", "true");
                                    }
                                    CertManager.getInstance().startFlow(pContext, params, authCallback);
                                } else {
                                    // A denial is turned into a failed BoolResult with empty data
                                    // and fed to the same callback, so it takes the usual report
                                    // and query path. In mode 2 the empty path yields
                                    // VIDEO_FILE_MISSING and the query still follows.
                                    BoolResult boolResult = new BoolResult(CertConstants.ErrorConstants.CAMERA_PERMISSION_DENIED);
                                    boolResult.resultData = new JSONObject();

                                    authCallback.onResult(boolResult);
                                }
                            }
                        }));
    }


    private void reportCameraPermission(Map<String, PermissionEntity> pPermissionEntities, String grantType) {
        boolean cameraResult = false;
        if (PatchProxy.proxy(new Object[]{pPermissionEntities, grantType}, this, FaceDetectFlow.changeQuickRedirect, false, 11709).isSupported) {
            return;
        }

        if (pPermissionEntities != null) {
            // "has_permission" reflects whether the camera key is present in the returned map, not
            // its grant state.
            cameraResult = pPermissionEntities.containsKey("android.permission.CAMERA");
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("camera_permit", cameraResult ? "has_permission" : "no_permission");
            jsonObject.put("grant_type", grantType);
            sendEvent("face_detection_camera_permit", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * parse backend decision dictionary.
     */
    private void parseBackendDecision(BdResponse pResponse) {
        if (PatchProxy.proxy(new Object[]{pResponse}, this, changeQuickRedirect, false, 11686).isSupported) {
            return;
        }
        // A missing backend_decision object leaves clientOptimized at its earlier value.
        if (pResponse == null) {
            return;
        }
        JSONObject jsonObject = pResponse.resultData == null ? new JSONObject() : pResponse.resultData;
        JSONObject backendDecision = jsonObject.optJSONObject("backend_decision");
        if (backendDecision != null) {
            // True only when live_detect_optimize is "all" or "only_client", in any letter case;
            // an absent key yields an empty string and so false.
            this.clientOptimized = backendDecision.optString("live_detect_optimize").equalsIgnoreCase("all") ||
                    backendDecision.optString("live_detect_optimize").equalsIgnoreCase("only_client");
        }
    }

    private void reportStartEvent(BdResponse pResponse) {
        if (PatchProxy.proxy(new Object[]{pResponse}, this, FaceDetectFlow.changeQuickRedirect, false, 11693).isSupported) {
            return;
        }

        JSONObject params = new JSONObject();
        // The JSB flow uses a separate event name and leaves out the init duration.
        String eventName = isJsbFlow() ? "cert_start_face_live_internal" : "cert_start_face_live";
        try {
            if (!isJsbFlow()) {
                params.put("during_query_init", queryInitDuration);
            }
            params.put("during_query_live", liveDuration);
            // A null response still sends the durations, without result or error fields.
            if (pResponse != null) {
                params.put("result", pResponse.success ? "1" : "0");
                params.put("error_code", String.valueOf(pResponse.errorCode));
                params.put("fail_reason", TextUtils.isEmpty(pResponse.errorMsg) ? "" : pResponse.errorMsg);
                params.put("error_stack", TextUtils.isEmpty(pResponse.detailErrorMsg) ? "" : pResponse.detailErrorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sendEvent(eventName, params);
    }

    public void finishWithResult(BdResponse pResponse) {
        if (PatchProxy.proxy(new Object[]{pResponse}, this, changeQuickRedirect, false, 11717).isSupported) {
            return;
        }
        // Both success flags come from the response; pResponse is dereferenced, so it must not be
        // null.
        finishFlow(pResponse, pResponse.success, pResponse.success, null);
    }

    public void finishFlow(BdResponse pResponse, boolean success, boolean success2, String failReason) {
        if (PatchProxy.proxy(new Object[]{pResponse, new Byte(success ? (byte) 1 : (byte) 0), new Byte(success2 ? (byte) 1 : (byte) 0), failReason}, this, changeQuickRedirect, false, 11718).isSupported) {
            return;
        }
        // Updated before the listener runs, so code called from the listener already sees the flow
        // as idle and done.
        busy = false;
        finished = true;
        // Ticket, model name and video path are copied in before delivery, so every result carries
        // them whichever path ended the flow.
        pResponse.ticket = params.ticket;
        pResponse.modelName = frameConfig.modelName;
        pResponse.videoPath = frameConfig.videoPath;
        if (completeListener != null) {
            completeListener.onVerifyComplete(pResponse);
            completeListener = null;
        }

        // Success, code and message are added in this order before the cache is sent as
        // "sdk_final_result".
        cacheManager.put(pResponse.success);
        cacheManager.put(pResponse.errorCode);
        cacheManager.put(pResponse.errorMsg);
        sendEvent("sdk_final_result", cacheManager.toJson());

        reportFinalResult(pResponse, success, (HashMap<String, String>) null);

        // Flow-end reporting and removal of the session's stored result happen only outside the
        // JSB flow.
        if (!isJsbFlow()) {
            reportFlowEnd(pResponse, success2, failReason);
            BytedCertManager.getInstance().removeResult(sessionId);
        }

        // Releases the camera service that launchFaceDetectActivity started; this also runs on
        // paths that never opened it.
        MiSecCamService.getInstance().closeCamera();
        MiSecCamService.getInstance().unbind();
    }

    void reportFinalResult(BdResponse pResponse, boolean success, HashMap<String, String> pMap) {
        if (PatchProxy.proxy(new Object[]{pResponse, new Byte(success ? (byte) 1 : (byte) 0), pMap}, this, changeQuickRedirect, false, 11714).isSupported) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("result", pResponse.success ? "success" : "fail");
            // When no detail message exists, the whole response string goes out as raw_data so the
            // failure can still be traced.
            if (!pResponse.success) {
                if (TextUtils.isEmpty(pResponse.detailErrorMsg)) {
                    params.put("fail_reason", "");
                    params.put("raw_data", pResponse.toString());
                } else {
                    params.put("fail_reason", pResponse.detailErrorMsg);
                }
                params.put("error_code", String.valueOf(pResponse.detailErrorCode));
            }
            params.put("error_code", String.valueOf(pResponse.detailErrorCode));
            params.put("sdk_result", success ? "success" : "fail");

            // Cert codes are copied only when the server returned them.
            if (pResponse.resultData != null) {
                if (pResponse.resultData.has("cert_code")) {
                    params.put("cert_code", pResponse.resultData.optString("cert_code"));
                }
                if (pResponse.resultData.has("cert_sub_code")) {
                    params.put("cert_sub_code", pResponse.resultData.optString("cert_sub_code"));
                }
            }

            // Extra entries with empty values are skipped. Non-empty ones may overwrite keys set
            // above, such as cert_code.
            if (pMap != null) {
                for (Map.Entry<String, String> entry : pMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            params.put("full_flow_timestamp", getParamJson("face_detect_timestamp").toString());
        } catch (Exception e) {
        }

        sendEvent("face_detection_final_result", params);
    }

    // 供同包回调类上报流程结果
    void reportVerifyResult(BdResponse pResponse, boolean success, String failReason) {
        reportFlowEnd(pResponse, success, failReason);
    }

    /**
     * An empty path or a missing file is answered at once with VIDEO_FILE_MISSING and no request
     * is made. Listeners must therefore treat this reply as a possible failure.
     */
    public void uploadVideo(final String pFilePath, final VerifyCallbacks.VerifySuccessListener pListener) {
        if (PatchProxy.proxy(new Object[]{pFilePath, pListener}, this, changeQuickRedirect, false, 11698).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(pFilePath)) {
            pListener.onVerifySuccess(new BdResponse(CertConstants.ErrorConstants.VIDEO_FILE_MISSING));
            return;
        }

        File file = new File(pFilePath);
        if (!file.exists()) {
            pListener.onVerifySuccess(new BdResponse(CertConstants.ErrorConstants.VIDEO_FILE_MISSING));
            return;
        }
        // The whole file is read into memory and posted under the "video_data" field with its file
        // name.
        final Map<String, Pair<String, byte[]>> videoMap = new HashMap<>();
        videoMap.put("video_data", new Pair<String, byte[]>(file.getName(),
                CertFileUtils.readFileBytes(file)));

        getFlowController().postMultipart(pListener, buildParamMap((Map) null), videoMap);
    }

    @Override
    public JSONObject addCommonParams(JSONObject pParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pParam}, this, changeQuickRedirect, false, 11689);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        // Base parameters come first; liveInfo fields are added only once it exists, with booleans
        // as 1 or 0.
        pParam = super.addCommonParams(pParam);
        try {
            if (liveInfo != null) {
                pParam.put("voice_guide_server", liveInfo.voiceGuideServer ? 1 : 0);
                pParam.put("voice_guide_user", liveInfo.voiceGuideUser ? 1 : 0);
                if(!TextUtils.isEmpty(liveInfo.detectionType)) {
                    pParam.put("verify_detection_type", liveInfo.detectionType);
                }
                pParam.put("require_list", liveInfo.getRequireList());
                pParam.put("fallback_motion_types", liveInfo.getFallbackMotionTypes());
            }

            if(!TextUtils.isEmpty(params.faceViewType)) {
                pParam.put("face_detection_view_type" , params.faceViewType);
            }
        } catch (Exception e) {
        }

        return pParam;
    }

    private void handleNetworkError(Context pContext, BdResponse baseResponse) {
        if (PatchProxy.proxy(new Object[]{pContext, baseResponse}, this, changeQuickRedirect, false, 11703).isSupported) {
            return;
        }

        // A missing response is treated as NETWORK_ERROR, so the message and finish below always
        // have a response.
        if (baseResponse == null) {
            baseResponse = new BdResponse(CertConstants.ErrorConstants.NETWORK_ERROR);
        }

        // Uses the server's detail message, or the localized check-network text when the server
        // sent none.
        String message = TextUtils.isEmpty(baseResponse.detailErrorMsg) ? getLocalizedString(pContext.getApplicationContext(), R.string.byted_check_network) : baseResponse.detailErrorMsg;
        // Codes in finishErrorCodes end the flow at once without showing a message; other errors
        // are shown first and the flow finishes after the message.
        if (params.finishErrorCodes != null && params.finishErrorCodes.contains(baseResponse.errorCode)) {
            finishWithResult(baseResponse);
        } else {
            final BdResponse fBaseResponse = baseResponse;
            showMessageThenRun(pContext, message, new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11672).isSupported) {
                        return;
                    }

                    finishWithResult(fBaseResponse);
                }
            });
        }
    }

    private void reportInitRequest(boolean merge, boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(merge ? (byte) 1 : (byte) 0), new Byte(success ? (byte) 1 : (byte) 0)}, this, FaceDetectFlow.changeQuickRedirect, false, 11720).isSupported) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // Duration runs from startTime, so for the non-merged path it spans both requests.
            jsonObject.put("duration", System.currentTimeMillis() - startTime);
            jsonObject.put("is_merge", merge ? 1 : 0);
            jsonObject.put("result", success ? "success" : "fail");
            sendEvent("face_detection_init_request", jsonObject);
        } catch (Exception e) {
        }
    }

    private void reportWebRequest(boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, FaceDetectFlow.changeQuickRedirect, false, 11696).isSupported) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("web_req_result", success ? "web_req_success" : "web_req_fail");
        } catch (Exception e) {
        }

        sendEvent("face_detection_start_web_req", params);
    }

    public void notifyStep(String pStep) {
        if (PatchProxy.proxy(new Object[]{pStep}, this, changeQuickRedirect, false, 11719).isSupported) {
            return;
        }

        if (flowStepCallback != null) {
            flowStepCallback.markStart(pStep);
        }
    }

    public void notifyStepResult(String pStep, boolean result) {
        if (PatchProxy.proxy(new Object[]{pStep, new Byte(result ? (byte) 1 : (byte) 0)}, this, FaceDetectFlow.changeQuickRedirect, false, 11711).isSupported) {
            return;
        }

        if (flowStepCallback != null) {
            flowStepCallback.finishModule(pStep, result);
        }
    }

    public void finishStep(String pStep, boolean result, boolean pause) {
        if (PatchProxy.proxy(new Object[]{pStep, new Byte(result ? (byte) 1 : (byte) 0), new Byte(pause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11705).isSupported) {
            return;
        }

        // Records the end of the step and drops the tracker, so later notify calls do nothing
        // until the next launch.
        if (flowStepCallback != null) {
            flowStepCallback.recordModuleEnd(pStep, result, pause);
            flowStepCallback = null;
        }
    }

    private void startOfflineLive(Context context, Bitmap pBitmap) {
        if (PatchProxy.proxy(new Object[]{context, pBitmap}, this, changeQuickRedirect, false, 11721).isSupported) {
            return;
        }

        if (context != null && pBitmap != null) {
            // A non-null result from checkModel ends the flow with that response before any UI
            // appears.
            BdResponse cache = BytedCertManager.getInstance().checkModel(BytedCertManager.PLACEHOLDERS, "offline");
            if (cache != null) {
                finishWithResult(cache);
                return;
            }

            this.finished = false;
            this.busy = false;
            // Builds LiveInfo locally from the session and the live config instead of from a
            // server reply.
            LiveInfo liveInfo = new LiveInfo(sessionId);
            liveInfo.offline = true;
            liveInfo.liveMode = 5;
            liveInfo.offlineImage = pBitmap;
            liveInfo.applyConfig(this.params.liveConfig);
            this.liveInfo = liveInfo;
            // Passes no loading dialog, since the offline path never creates one.
            launchFaceDetectActivity(context, null);
        } else {
            // A missing context or bitmap ends the flow with NETWORK_ERROR.
            finishWithResult(new BdResponse(CertConstants.ErrorConstants.NETWORK_ERROR));
        }
    }
}
