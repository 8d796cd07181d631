/*
 * Runs one face-liveness session for a host screen: device checks, camera setup, detection SDK
 * setup, then turning the detection result passed to doVerify into a final outcome. Offline
 * sessions check the best captured frame locally with the still-liveness and face-verify native
 * handles. Online sessions upload SDK data for a server compare or query, and a failed detection
 * can re-fetch the liveness config and offer a retry dialog. A retain dialog can pause result
 * handling: result callbacks block a worker thread on stateLock while livenessState is
 * SHOW_RETAIN_DIALOG, until handleCancel wakes them. openCamera must come before initFaceSdk,
 * startOfflineVerify must come before an offline doVerify, and destroy undoes both.
 */
package com.ss.android.bytedcert.face;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.camera.common.CameraListeners;
import com.ss.android.bytedcert.cvlibrary.FaceVerify;
import com.ss.android.bytedcert.cvlibrary.StillLiveness;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.live.base.AudioCommandSender;
import com.ss.android.bytedcert.face.contract.FaceContract;
import com.ss.android.bytedcert.face.ui.FaceDetectDialogActivity;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.model.LivenessEnum;
import com.ss.android.bytedcert.model.FaceInitResult;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.upload.CertUploader;
import com.ss.android.bytedcert.utils.Accelerometer;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.DisplayUtils;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertEventReporter;
import com.ss.android.cert.manager.BoolResult;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also an EventReporter listener: the constructor registers it, destroy unregisters it, and
 * onEvent routes step and camera events to the two helper objects. Every method starts with a
 * PatchProxy.proxy call. When that result reports isSupported, the method returns the proxy's
 * result, or simply returns, without running its own body.
 */
public class FaceDetectFlow implements EventReporter.EventListener {

    /**
     * Static hook passed to each PatchProxy.proxy call along with the arguments, this, and a
     * per-method integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Model file name prefixes that initOfflineVerify reads by position: index 0 feeds
     * offlineModelPath, 1 feeds faceVerifyModelPath and 2 feeds stillLivenessModelPath.
     */
    public static final String[] verifyModelNames = {"tt_face_v", "tt_faceverify_v", "tt_stillliveness_v"};

    /**
     * Screen that owns the activity, dialogs and progress UI. initFaceSdk also casts it to
     * FaceContract.FaceView, so a host that is not also a FaceView fails there with a
     * ClassCastException.
     */
    final FaceContract.FaceHost host;

    /**
     * Flow-level holder of another class with the same simple name, which is why it is written
     * with its full package. It supplies params, the broadcast manager holding sdkData and the
     * best frame, event sending, and finishFlow.
     */
    final com.ss.android.bytedcert.face.flow.FaceDetectFlow flowContext;

    /**
     * Taken from flowContext at construction and may be null, which most entry points check.
     * requestLivenessDetect replaces it with a freshly fetched config and writes that back to
     * flowContext.
     */
    LiveInfo liveInfo; //活体检测信息
    /**
     * Created lazily by the first openCamera and kept through release, so a later openCamera
     * reuses the same instance. It is null before that, which getCameraInfo, resetWhiteBalance and
     * release check for.
     */
    CameraDisplay camera;
    /**
     * Main-thread handler. destroy clears every message on it, which also stops the
     * once-per-second screen-recording check and any result handling still queued.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because result callbacks read it on worker threads. showRetainDialog sets
     * SHOW_RETAIN_DIALOG, handleCancel and destroy reset it to NONE, and a woken waitForState
     * claims FACE_COMPARE or LIVENESS_DETECT.
     */
    volatile LivenessEnum livenessState = LivenessEnum.NONE;//活体流程状态
    /**
     * Monitor used only by waitForState (wait) and handleCancel (notifyAll). handleCancel resets
     * the state and notifies under it, so the wake-up cannot fall between a waiter's state check
     * and its wait.
     */
    private final Object stateLock = new Object();//状态锁
    /**
     * Set by doVerify and cleared by the online compare callback once it has handed the response
     * on. While it is set, onBackPressed does not open the retain dialog.
     */
    final AtomicBoolean verifying = new AtomicBoolean(false);//是否正在比对
    /**
     * Comma-terminated names of the stages reached, handed to finishFlow as the step trail. A
     * new-API compare, for example, gives "live_detection,face_identify,".
     */
    final StringBuilder flowSteps = new StringBuilder();
    /**
     * Set only at the end of a fully successful initFaceSdk and cleared by release. While it is
     * set, openCamera and initFaceSdk return at once.
     */
    private boolean flowStarted;//人脸识别是否开始
    /**
     * Set as the last step of openCamera and cleared by release. A null surface view leaves it
     * false, so a later call tries again.
     */
    private boolean cameraOpened = false;//摄像头是否打开
    /**
     * True while a retain or retry dialog is up. In that state openCamera does not mark the flow
     * busy, and initFaceSdk stops after loading the SDK without configuring it.
     */
    private boolean dialogShowing;//是否正在显示弹框
    /**
     * Number of times the retry button was pressed, sent with each "start" flow_step event. After
     * the first retry it is 1.
     */
    private int retryCount = 0;//重试次数
    private boolean paused = false;
    /**
     * Created once from the application context, started by each openCamera and stopped by
     * release.
     */
    private Accelerometer accelerometer; //加速度传感器
    /**
     * Native offline verifier, created on the first runFaceVerify. release frees and nulls it, so
     * the next session creates a fresh one.
     */
    private FaceVerify faceVerifier = null;
    /**
     * Native still-liveness predictor, created lazily and released in the same way as
     * faceVerifier.
     */
    private StillLiveness stillLiveness = null;
    /**
     * These three paths are filled by initOfflineVerify only for offline sessions and handed to
     * the native create calls in runFaceVerify and runStillLiveness.
     */
    private String offlineModelPath;
    private String faceVerifyModelPath;
    private String stillLivenessModelPath;

    /**
     * Receives flow_step JSON on the UI thread and is told finishPage on destroy.
     */
    private final FaceFlowTracker stepHandler;//步骤处理
    /**
     * Fed camera_error and on_camera_state_change events. destroy cancels its first-frame check.
     */
    private final CameraStateDetector cameraStateDetector;//摄像头状态探测

    /**
     * Registers for events straight away; destroy is the matching unregister.
     */
    public FaceDetectFlow(FaceContract.FaceHost host, com.ss.android.bytedcert.face.flow.FaceDetectFlow flowContext) {
        this.host = host;
        this.flowContext = flowContext;
        this.liveInfo = this.flowContext.getLiveInfo();

        EventReporter.register(this);
        stepHandler = new FaceFlowTracker(host.getActivity(), this.flowContext);
        cameraStateDetector = new CameraStateDetector(mainHandler, this.flowContext);
    }

    /**
     * Returns true when it has already ended the flow with MULTI_WINDOW, so the caller should stop
     * there. Only "motion_with_reflection" sessions on API 24 (N) and later are checked, because
     * isInMultiWindowMode does not exist before N. Every other case returns false without
     * reporting a step. The host is not finished here.
     */
    public boolean checkMultiWindow(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11362);
        if (result.isSupported) return (Boolean) result.result;

        if (this.liveInfo != null && TextUtils.equals("motion_with_reflection", liveInfo.detectionType)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.flowContext.notifyStep("check_multi_window");

                if (activity.isInMultiWindowMode()) {
                    CertLogger.error("FaceDetectFlow", "onCreate: is in multi window mode");
                    //多窗口环境报错
                    finishWithResult(new BdResponse(CertConstants.ErrorConstants.MULTI_WINDOW), false);
                    this.flowContext.notifyStepResult("check_multi_window", false);
                    return true;
                }
                this.flowContext.notifyStepResult("check_multi_window", true);
            }
        }
        return false;
    }

    /**
     * Returns true after ending the flow with CAMERA_UNSUPPORTED when the package manager reports
     * no camera feature, and false otherwise. Unlike checkMultiWindow, it runs for every detection
     * type and always reports its step. It does not finish the host itself.
     */
    public boolean checkCameraFeature(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11377);
        if (result.isSupported) return (Boolean) result.result;

        this.flowContext.notifyStep("check_camera_feature");
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            //相机不支持
            finishWithResult(new BdResponse(CertConstants.ErrorConstants.CAMERA_UNSUPPORTED), false);
            this.flowContext.notifyStepResult("check_camera_feature", false);
            CertLogger.error("FaceDetectFlow", "onCreate: camera not support");
            return true;
        }
        this.flowContext.notifyStepResult("check_camera_feature", true);
        return false;
    }

    /**
     * Returns the camera's delegate, or null before openCamera has created the camera.
     */
    public AudioCommandSender getCameraInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11344);
        if (result.isSupported) return (AudioCommandSender) result.result;

        if (camera == null) return null;
        return camera.getDelegate();
    }

    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * Acts only when a camera exists and the live config carries an enabled white-balance detect
     * config, which the cast below relies on. colorMode maps as follows: 1 gives GREEN; 2 gives
     * BLUE, or AUTO_INCANDESCENT when autoBlue is set; any other value, such as 0 or 3, gives RED.
     * The display factor flag is switched on only for AUTO_INCANDESCENT and off in every other
     * case, so a previous setting never carries over.
     */
    public void applyWhiteBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11370).isSupported) return;

        if (camera != null && liveInfo.livenessInfoConfig != null
                && liveInfo.livenessInfoConfig.enabled
                && liveInfo.livenessInfoConfig.detectType == LiveInfo.LivenessInfoConfig.DetectType.WHITE_BALANCE) {
            LiveInfo.LivenessInfoConfig.WhiteBalanceConfig config = (LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) liveInfo.livenessInfoConfig;
            CameraFactory.WhiteBalanceType balanceType;
            switch (config.colorMode) {
                case 1:
                    CameraFactory.DisplayFactorFlag.setEnabled(false);
                    balanceType = CameraFactory.WhiteBalanceType.GREEN;
                    break;
                case 2:
                    if (config.autoBlue) {
                        CameraFactory.DisplayFactorFlag.setEnabled(true);
                        balanceType = CameraFactory.WhiteBalanceType.AUTO_INCANDESCENT;
                    } else {
                        CameraFactory.DisplayFactorFlag.setEnabled(false);
                        balanceType = CameraFactory.WhiteBalanceType.BLUE;
                    }
                    break;
                default:
                    CameraFactory.DisplayFactorFlag.setEnabled(false);
                    balanceType = CameraFactory.WhiteBalanceType.RED;
                    break;
            }
            camera.setWhiteBalance(balanceType);
        }
    }

    /**
     * Restores the NONE balance type; requestLivenessDetect does the same before offering a retry.
     */
    public void resetWhiteBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11346).isSupported) return;

        if (camera != null) {
            camera.setWhiteBalance(CameraFactory.WhiteBalanceType.NONE);
        }
    }

    /**
     * Only resolves the offline model paths. It must run before an offline doVerify, because the
     * native create calls in runStillLiveness and runFaceVerify take these paths.
     */
    public void startOfflineVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11368).isSupported) return;

        initOfflineVerify();
    }

    /**
     * Returns at once when the camera is already open or the SDK has already started, so repeated
     * calls do nothing until release clears both flags. The sensor starts before the surface
     * check. A null surface ends the flow with CAMERA_INIT_FAILED and finishes the host.
     */
    public void openCamera(GLSurfaceView surfaceView, CameraListeners.SizeListener listener) {
        if (PatchProxy.proxy(new Object[]{surfaceView, listener}, this, changeQuickRedirect, false, 11340).isSupported)
            return;

        if (cameraOpened || flowStarted) return;

        if (accelerometer == null) {
            accelerometer = new Accelerometer(host.getActivity().getApplicationContext());
        }
        accelerometer.start();

        //创建摄像头
        BytedCertManager.getInstance().postEventMessage(flowContext.getParams().eventName, "camera_create");

        if (surfaceView == null) {
            finishWithResult(new BdResponse(CertConstants.ErrorConstants.CAMERA_INIT_FAILED), false);
            CertLogger.error("FaceDetectFlow", "init failed:surface view is null");
            flowContext.notifyStepResult("face_smash_load", false);
            host.finish();
            return;
        }

        // The camera is built only when absent, so once an instance exists the surface view and
        // listener passed to a later call are not applied. The preview is mirrored only when the
        // host is a FaceDetectDialogActivity.
        if (this.camera == null) {
            this.camera = CameraFactory.create(new CameraFactory.CameraOptions.Builder()
                    .setContext(host.getActivity())
                    .setDialog(flowContext)
                    .setGlView(surfaceView)
                    .setListener(listener)
                    .setMirror(host instanceof FaceDetectDialogActivity)
                    .build());
        }

        // Each open resets the flow to a fresh attempt: retry count 1, not finished, and busy
        // unless a dialog is showing.
        flowContext.setRetryCount(1);
        flowContext.setFinished(false);
        if (!dialogShowing) flowContext.setBusy(true);
        flowContext.notifyStep("face_camera_setup");

        // onResume is called before startPreview, and both callbacks are attached only after the
        // preview has started.
        camera.onResume();
        camera.startPreview();
        // Stores depth capability in liveInfo extras as "true"/"false" strings; nothing is stored
        // when liveInfo is null.
        camera.setResultCallback(new CameraDisplay.ResultCallback() {
            @Override
            public void onResult(boolean hasDepth, boolean hasDepthImage) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasDepth ? (byte) 1 : (byte) 0),
                        new Byte(hasDepthImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11302).isSupported)
                    return;
                if (liveInfo != null) {
                    liveInfo.putExtra("depth_support", String.valueOf(hasDepth));
                    liveInfo.putExtra("has_depth_image", String.valueOf(hasDepthImage));
                }
            }
        });
        camera.setStateCallback(new CameraDisplay.StateCallback() {
            @Override
            public void onStateChanged(boolean hasManualPost, boolean hasTransform, boolean hasAwbOff) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasManualPost ? (byte) 1 : (byte) 0),
                        new Byte(hasTransform ? (byte) 1 : (byte) 0), new Byte(hasAwbOff ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 11318).isSupported)
                    return;
                // A JSONException is swallowed, so the event still goes out with whatever fields
                // were put before it.
                JSONObject object = new JSONObject();
                try {
                    object.put("has_manual_post", hasManualPost);
                    object.put("has_transform", hasTransform);
                    object.put("has_awb_off", hasAwbOff);
                } catch (JSONException ex) {
                }
                flowContext.sendEvent("face_detection_camera_wb_collect", object);
            }
        });
        flowContext.finishStep("face_camera_setup", true, true);
        // Set last, so any earlier return leaves the camera counted as not open.
        cameraOpened = true;
    }

    /**
     * Silently returns when the SDK has already started, when liveInfo is missing, or when
     * openCamera has not created the camera. Otherwise it runs load, setLiveInfo, setConfig and
     * reset in order. Any non-zero code, such as 3, ends the flow with that step's error constant
     * and the code in errorCode, then finishes the host. flowStarted is set only after every step
     * has passed.
     */
    public void initFaceSdk(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11379).isSupported)
            return;

        if (flowStarted) return; // SDK已初始化
        if (this.liveInfo == null) return; // 没有活体配置，无法开始人脸识别SDK
        if (this.camera == null) return; // 摄像头未创建

        //加载人脸识别SDK
        flowContext.recordTimestamp("face_smash_pre_load", "face_detect_timestamp");
        flowContext.notifyStep("face_smash_load");

        //初始化SDK
        camera.initForType((FaceContract.FaceView) this.host, flowContext, savedInstanceState);
        flowContext.recordTimestamp("face_smash_loaded", "face_detect_timestamp");
        // initForType loads the SDK with the host as its view, and its outcome is read back here
        // through getStatus. A status of 5, for example, ends the flow with CAMERA_INIT_FAILED and
        // errorCode 5.
        int code = camera.getStatus();
        if (code != 0) {
            //初始化失败
            BdResponse result = new BdResponse(CertConstants.ErrorConstants.CAMERA_INIT_FAILED);
            result.errorCode = code;
            finishWithResult(result, false);
            CertLogger.error("FaceDetectFlow", "init failed:" + code + ";message:" + result.errorMsg);
            flowContext.notifyStepResult("face_smash_load", false);
            host.finish();
            return;
        } else {
            flowContext.notifyStepResult("face_smash_load", true);
        }

        // With a dialog up, setup is left undone and flowStarted stays false, so a later call
        // repeats both the load and the setup.
        if (dialogShowing) return;

        //设置SDK参数
        flowContext.notifyStep("face_smash_setup");
        // 配置SDK参数
        CertLogger.info("FaceDetectFlow", "SetParam");
        // From here on, each failure is reported under the face_smash_setup step.
        int ret = camera.setLiveInfo(liveInfo);
        if (ret != 0) {
            //参数错误
            BdResponse result = new BdResponse(CertConstants.ErrorConstants.INIT_FAILED);
            result.errorCode = ret;
            finishWithResult(result, false);
            CertLogger.error("FaceDetectFlow", "init params failed:" + ret + ";message:" + result.errorMsg);
            flowContext.notifyStepResult("face_smash_setup", false);
            host.finish();
            return;
        }
        flowContext.recordTimestamp("face_smash_pre_setup", "face_detect_timestamp");

        CertLogger.info("FaceDetectFlow", "SetConfig");
        // The config arrives as separate int and float parameter sets from liveInfo.config.
        ret = camera.setConfig(liveInfo.config.getIntParams(), liveInfo.config.getFloatParams());
        if (ret != 0) {
            //配置错误
            BdResponse result = new BdResponse(CertConstants.ErrorConstants.INIT_FAILED);
            result.errorCode = ret;
            finishWithResult(result, false);
            CertLogger.error("FaceDetectFlow", "init config failed:" + ret + ";message:" + result.errorMsg);
            flowContext.notifyStepResult("face_smash_setup", false);
            host.finish();
            return;
        }
        flowContext.recordTimestamp("face_smash_did_setup", "face_detect_timestamp");

        // Reset is the last setup step, and its failure uses RESET_FAILED instead of INIT_FAILED.
        ret = camera.reset();
        if (ret != 0) {
            //重置人脸识别SDK失败
            BdResponse result = new BdResponse(CertConstants.ErrorConstants.RESET_FAILED);
            result.errorCode = ret;
            finishWithResult(result, false);
            CertLogger.error("FaceDetectFlow", "reset failed:" + ret + ";message:" + result.errorMsg);
            flowContext.notifyStepResult("face_smash_setup", false);
            host.finish();
            return;
        }
        flowContext.notifyStepResult("face_smash_setup", true);
        // The entry events go out only after every setup step has returned 0.
        reportFlowEnter();
        flowContext.recordTimestamp("face_page_notify", "face_detect_timestamp");
        //开始人脸检测
        CertEventReporter.currentEvent = "live_detection";

        // The currentEvent stage marker set above is moved to lastEvent and cleared by release.
        flowStarted = true;
        // In verbose mode the anonymous task runs once immediately on the calling thread. While no
        // screen recording is found, it reposts itself to mainHandler every 1000 ms. Once a
        // recording is found, it records the app and stops polling; destroy's
        // removeCallbacksAndMessages also stops it.
        if (InitParamHolder.getInstance().isVerbose()) {
            new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11320).isSupported)
                        return;

                    // 未在录屏时每秒重新检查
                    final Runnable checkTask = this;
                    DisplayUtils.checkDisplayPostProcessing(host.getActivity(), new DisplayUtils.DisplayCheckCallback() {
                        @Override
                        public void onResult(boolean isRecording, String currentApp) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isRecording ? (byte) 1 : (byte) 0), currentApp},
                                    this, changeQuickRedirect, false, 11319).isSupported)
                                return;

                            if (isRecording) {
                                if (liveInfo != null) {
                                    //正在录屏
                                    liveInfo.putExtra("is_screen_recording", "1");
                                    // An empty or null app name is recorded as "unknown".
                                    if (TextUtils.isEmpty(currentApp)) {
                                        liveInfo.putExtra("current_share_screen_app", "unknown");
                                    } else {
                                        liveInfo.putExtra("current_share_screen_app", currentApp);
                                    }
                                }
                            } else {
                                if (liveInfo != null) {
                                    //未在录屏
                                    liveInfo.putExtra("is_screen_recording", "0");
                                }
                                // Only the not-recording branch reschedules the check.
                                mainHandler.postDelayed(checkTask, 1000);
                            }
                        }
                    });
                }
            }.run();
        }
    }

    /**
     * Stops the sensor, then the preview, then releases the camera, and marks the flow not busy
     * and finished. The native handles are freed and nulled so the next offline run creates new
     * ones. Clearing flowStarted and cameraOpened lets openCamera and initFaceSdk run again,
     * reusing the same camera object.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11358).isSupported)
            return;
        //停止传感器
        if (accelerometer != null) {
            accelerometer.stop();
        }
        //释放相机
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        flowContext.setBusy(false);
        flowContext.setFinished(true);
        //释放离线SDK核心
        if (faceVerifier != null) {
            faceVerifier.native_FV_ReleaseHandle();
            faceVerifier = null;
        }
        if (stillLiveness != null) {
            stillLiveness.native_SL_ReleaseHandle();
            stillLiveness = null;
        }
        // Moves the stage marker to lastEvent so later reports still see which stage was active.
        CertEventReporter.lastEvent = CertEventReporter.currentEvent;
        CertEventReporter.currentEvent = "";
        flowStarted = false;
        cameraOpened = false;
    }

    /**
     * Clears the liveness state, the verifying flag and every queued main-thread message before
     * release, so no queued poll or posted result handler runs afterwards. It then unregisters
     * from events, closes the step tracker and cancels the first-frame check.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11376).isSupported)
            return;

        //释放人脸识别流程资源
        livenessState = LivenessEnum.NONE;
        verifying.set(false);
        mainHandler.removeCallbacksAndMessages(null);
        release();
        EventReporter.unregister(this);
        stepHandler.finishPage();
        cameraStateDetector.cancelFirstFrameCheck();
    }

    /**
     * Re-applies liveInfo, the config and reset to an already-loaded SDK without calling
     * initForType again. The flow is marked finished during this and is set busy and unfinished
     * again only when all three calls return 0. A failure ends the flow and finishes the host, and
     * the reset failure carries no errorCode. No step notifications are sent.
     */
    public void reinitialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11383).isSupported)
            return;

        if (this.liveInfo == null) return; // 没有活体配置，无法开始人脸识别SDK
        if (this.camera == null) return; // 摄像头未创建
        flowContext.setFinished(true);
        // 配置SDK参数
        int ret = camera.setLiveInfo(liveInfo);
        if (ret != 0) {
            CertLogger.error("FaceDetectFlow", "init params failed:" + ret);
            //参数错误
            BdResponse result = new BdResponse(CertConstants.ErrorConstants.INIT_FAILED);
            result.errorCode = ret;
            finishWithResult(result, false);
            host.finish();
            return;
        }

        ret = camera.setConfig(liveInfo.config.getIntParams(), liveInfo.config.getFloatParams());
        if (ret != 0) {
            CertLogger.info("FaceDetectFlow", "init config failed:" + ret);
            //配置错误
            BdResponse result = new BdResponse(CertConstants.ErrorConstants.INIT_FAILED);
            result.errorCode = ret;
            finishWithResult(result, false);
            host.finish();
            return;
        }

        ret = camera.reset();
        if (ret != 0) {
            CertLogger.info("FaceDetectFlow", "reset failed:" + ret);
            //重置失败
            finishWithResult(new BdResponse(CertConstants.ErrorConstants.RESET_FAILED), false);
            host.finish();
            return;
        }

        flowContext.setBusy(true);
        flowContext.setFinished(false);
    }

    /**
     * @param force 是否强制返回
     */
    public void onBackPressed(boolean force, Pair<Integer, String> errorInfos) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), errorInfos}, this, changeQuickRedirect, false, 11347).isSupported)
            return;

        // Without force, when shouldShowRetainDialog applies, a back press only opens the retain
        // dialog, and not even that while a compare is in flight; the flow keeps running.
        // Otherwise it reports the return, ends the flow with errorInfos or USER_CANCEL, and only
        // then sends "on_back_press" to the camera delegate.
        if (!force && shouldShowRetainDialog()) {
            CertLogger.info("FaceDetectFlow", "onBackPressed,show retain dialog");
            if (!verifying.get()) {
                //显示留人弹框
                showRetainDialog();
            }
            return;
        }

        reportReturnPrevious();
        CertLogger.info("FaceDetectFlow", "onBackPressed,finish and return");
        // returnResult may finish the host before the delegate command below is sent.
        returnResult(errorInfos == null ? CertConstants.ErrorConstants.USER_CANCEL : errorInfos);
        if (camera != null) {
            AudioCommandSender sender = camera.getDelegate();
            if (sender != null) {
                sender.sendCommand("on_back_press", null);
            }
        }
    }

    /**
     * A resultCode of 0 means the liveness run passed, and the call is ignored while the retain
     * dialog is showing. Online runs pick an upload by API mode. The new API uploads to the auth
     * compare path when compare or query is required. The old API with compareMode 1 uploads to
     * the compare path when compare is required; any other mode uploads to the authentication path
     * when query is required. When nothing is required, the flow ends at once as a success
     * carrying sdk_data.
     */
    public void doVerify(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 11353).isSupported)
            return;

        //留人弹框显示中不处理
        if (LivenessEnum.SHOW_RETAIN_DIALOG.equals(livenessState)) {
            return;
        }

        if (this.liveInfo == null) return;
        CertLogger.info("FaceDetectFlow", "start do verify");
        flowContext.recordTimestamp("face_liveness_end", "face_detect_timestamp");
        // The stage trail starts here.
        flowSteps.append("live_detection,");

        // Also set for offline runs; only the online compare callback clears it.
        verifying.set(true);
        // In offline mode, a non-zero code goes to the retry path, which spends one retryLeft. A
        // code of 0 posts the local verify to mainHandler and finishes the host straight away, so
        // the posted work runs after finish has been requested.
        if (liveInfo.offline) {
            if (resultCode != 0) {
                String message = camera.getDelegate().getErrorMessage(resultCode);
                requestLivenessDetect(this.host.getActivity().getString(R.string.byted_detect_failure), message, resultCode);
            } else {
                finishLocalVerify();
                this.host.finish();
            }
            return;
        }
        // Online results need sdkData; a null or empty value ends the flow with SDK_DATA_FAILED.
        if (TextUtils.isEmpty(flowContext.getBroadcastManager().sdkData)) {
            CertLogger.error("FaceDetectFlow", "sdkData from jni failed");
            //因sdkdata获取失败返回
            finishWithResult(new BdResponse(CertConstants.ErrorConstants.SDK_DATA_FAILED), false);
            this.host.finish();
            return;
        }

        // Shows the byted_face_compare_recognized text through showError while the upload runs.
        this.host.showError(this.host.getActivity().getString(R.string.byted_face_compare_recognized));
        FaceInitResult result = flowContext.getModel();
        // Shared by all three upload paths. When the retain dialog is up, a worker thread blocks
        // in waitForState until the dialog is answered, then posts handling back to the main
        // thread. Otherwise handling runs directly. verifying is cleared as soon as this method
        // returns, even when handling is still waiting.
        VerifyCallbacks.VerifySuccessListener callback = new VerifyCallbacks.VerifySuccessListener() {
            @Override
            public void onVerifySuccess(BdResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11325).isSupported)
                    return;

                CertLogger.info("FaceDetectFlow", "face_compare or query result:" + response);
                //判断是否显示留人弹框过程中，留人弹框过程则等待留人弹框结果
                if (LivenessEnum.SHOW_RETAIN_DIALOG.equals(livenessState)) {
                    ThreadPlus.submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11322).isSupported)
                                return;

                            // Claims FACE_COMPARE once woken, which makes handleCancel("cancel")
                            // leave ending the flow to this result.
                            waitForState(LivenessEnum.FACE_COMPARE);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11321).isSupported)
                                        return;

                                    handleCompareResult(response, resultCode);
                                }
                            });
                        }
                    });
                } else {
                    handleCompareResult(response, resultCode);
                }
                verifying.set(false);
            }

            // Gives up when the activity is already finishing. A non-zero liveness code dismisses
            // the dialog and goes to the retry path; otherwise the compare response decides the
            // outcome.
            void handleCompareResult(BdResponse response, int resultCode) {
                if (PatchProxy.proxy(new Object[]{response, new Integer(resultCode)}, this, changeQuickRedirect, false, 11324).isSupported)
                    return;

                //结束逻辑
                if (host.getActivity().isFinishing()) return;
                if (resultCode != 0) {
                    host.dismissDialog();
                    String message = camera.getDelegate().getErrorMessage(resultCode);
                    requestLivenessDetect(host.getActivity().getString(R.string.byted_detect_failure), message, resultCode);
                    return;
                }
                AutoTestManager.outputLog("face compare result:" + (response.success ? "success" : "fail") + ";code: " + response.errorCode);
                reportImageResult(response.success);

                boolean success = false;
                // The success rule depends on the API. Under the new API, cert_sub_code in
                // resultData must be "0", and missing resultData counts as failure. Under the old
                // API, response.success decides. For example, success true with cert_sub_code "2"
                // is a failure under the new API.
                if (flowContext.getParams().useNewApi) {
                    if (response.resultData != null) {
                        success = TextUtils.equals("0", response.resultData.optString("cert_sub_code"));
                    }
                } else {
                    success = response.success;
                }

                // The close_h5 event depends on response.success, not on the success computed
                // above, so the example above still posts close_h5 when closeOnSuccess is set. If
                // next_atomic_decision exists, its "extra" string must parse to JSON with
                // finish_state "success". An extra of {"finish_state":"fail"}, or one that does
                // not parse, suppresses the event; a missing next_atomic_decision lets it through.
                if (response.success && flowContext.getParams().closeOnSuccess) {
                    // 仅在 finish_state 为 success 时关闭H5
                    boolean shouldClose = true;
                    if (response.resultData != null) {
                        JSONObject nextDecision = response.resultData.optJSONObject("next_atomic_decision");
                        if (nextDecision != null) {
                            String extra = nextDecision.optString("extra");
                            String finishState = null;
                            try {
                                finishState = new JSONObject(extra).optString("finish_state");
                            } catch (Exception ex) {
                            }
                            if (!TextUtils.equals("success", finishState)) {
                                shouldClose = false;
                            }
                        }
                    }
                    if (shouldClose) {
                        EventReporter.post(new EventReporter.Event("close_h5",
                                flowContext.getParams().closeUrl));
                    }
                }
                // Passes true as the third argument, unlike finishWithResult, which passes
                // response.success. host.onResultReady is not called on this path.
                flowContext.finishFlow(response, success, true, flowSteps.toString());
                host.finish();


                // The compare flow_step event is posted after the flow has been finished.
                JSONObject params = new JSONObject();
                try {
                    params.put("result", success);
                } catch (JSONException e) {
                }
                EventReporter.post(new EventReporter.Event("flow_step", FaceFlowTracker.buildEventWithParams("face", "compare", params)));
            }
        };
        flowContext.getCacheManager().setStepName("人脸比对");
        if (flowContext.getParams().useNewApi) {
            if (result != null
                    && (result.compareRequired || result.queryRequired)) {
                CertLogger.info("FaceDetectFlow", "do face_compare & query");
                flowContext.recordTimestamp("face_compare_start", "face_detect_timestamp");

                //结束活体检测事件
                CertEventReporter.lastEvent = "live_detection";
                //开始比对
                CertEventReporter.currentEvent = "face_identify";
                // Adds "face_identify," to the trail; the old-API paths add nothing.
                flowSteps.append(CertEventReporter.currentEvent).append(",");

                // verify_channel "byte" is merged into the common param map; the old-API uploads
                // add no extra params.
                Map<String, String> params = new HashMap<>();
                params.put("verify_channel", "byte");
                // Start of the duration that reportCompareQuery reports.
                final long startTime = System.currentTimeMillis();
                this.flowContext.getFlowController().uploadFaceDetectionData(new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11326).isSupported)
                            return;

                        //上报sdk返回事件
                        reportSdkReturn(response);
                        //合并接口,比对结果,查询结果
                        reportCompareQuery(response, startTime, true);
                        // reportSdkReturn above also stamps face_compare_end, so this path records
                        // its end time before the shared callback runs.
                        callback.onVerifySuccess(response);
                    }
                }, true, UrlConstant.getAuthFaceComparePath(), LiveInfo.buildSdkData(flowContext.getBroadcastManager().sdkData, liveInfo.detectionType),
                        flowContext.buildParamMap(params));
            } else {
                CertLogger.info("FaceDetectFlow", "without face_compare & callback");
                //无人脸比对,无结果查询
                this.finishWithResult(new BdResponse(new BoolResult(true, this.buildSdkDataJson())), true);
                host.finish();
            }
        } else {
            // compareMode must be all digits and parse to 1. A null or non-numeric mode such as
            // "auto" falls to the query branch, while "01" parses to 1 and takes the compare
            // branch.
            if (flowContext.getParams().compareMode != null
                    && TextUtils.isDigitsOnly(flowContext.getParams().compareMode)
                    && Integer.parseInt(flowContext.getParams().compareMode) == 1) {
                if (result != null && result.compareRequired) {
                    CertLogger.info("FaceDetectFlow", "do face_compare");
                    flowContext.recordTimestamp("face_compare_start", "face_detect_timestamp");

                    flowContext.getFlowController().uploadFaceDetectionData(new VerifyCallbacks.VerifySuccessListener() {
                        @Override
                        public void onVerifySuccess(BdResponse response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11327).isSupported)
                                return;

                            // The compare path stamps face_compare_end before the shared callback;
                            // the query path below stamps it after.
                            flowContext.recordTimestamp("face_compare_end", "face_detect_timestamp");
                            callback.onVerifySuccess(response);
                        }
                    }, false, UrlConstant.getFaceComparePath(), LiveInfo.buildSdkData(flowContext.getBroadcastManager().sdkData, liveInfo.detectionType),
                            flowContext.buildParamMap((Map<String, String>) null));
                } else {
                    //无人脸比对,无结果查询
                    CertLogger.info("FaceDetectFlow", "without face_compare & callback");
                    this.finishWithResult(new BdResponse(new BoolResult(true, this.buildSdkDataJson())), true);
                    host.finish();
                }
            } else {
                if (result != null && result.queryRequired) {
                    CertLogger.info("FaceDetectFlow", "do face_compare");
                    flowContext.recordTimestamp("face_compare_start", "face_detect_timestamp");

                    flowContext.getFlowController().uploadFaceDetectionData(new VerifyCallbacks.VerifySuccessListener() {
                        @Override
                        public void onVerifySuccess(BdResponse response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11328).isSupported)
                                return;

                            callback.onVerifySuccess(response);
                            flowContext.recordTimestamp("face_compare_end", "face_detect_timestamp");
                        }
                    }, false, UrlConstant.getAuthenticationFaceComparePath(), LiveInfo.buildSdkData(flowContext.getBroadcastManager().sdkData, liveInfo.detectionType),
                            flowContext.buildParamMap((Map<String, String>) null));
                } else {
                    //无人脸比对,无结果查询
                    CertLogger.info("FaceDetectFlow", "without face_compare & callback");
                    this.finishWithResult(new BdResponse(new BoolResult(true, this.buildSdkDataJson())), true);
                    host.finish();
                }
            }
        }
    }

    /**
     * Sends the outcome, the elapsed milliseconds and the merge flag. A start of 10,000 and a
     * current time of 10,750 gives a duration of 750. The only caller shown passes merge as true.
     */
    private void reportCompareQuery(BdResponse response, long startTime, boolean merge) {
        if (PatchProxy.proxy(new Object[]{response, new Long(startTime), new Byte(merge ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11352).isSupported)
            return;

        JSONObject params = new JSONObject();
        try {
            params.put("result", response.success ? "success" : "fail");
            params.put("duration", System.currentTimeMillis() - startTime);
            params.put("is_merge", merge ? 1 : 0);
        } catch (Exception e) {
        }
        flowContext.sendEvent("face_detection_compare_query_request", params);
    }

    /**
     * The cert codes are added only when resultData exists, and optString gives "" for a missing
     * key.
     */
    private void reportSdkReturn(BdResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11351).isSupported)
            return;
        JSONObject params = new JSONObject();
        try {
            params.put("sdk_result", response.success ? "success" : "fail");
            if (response.resultData != null) {
                params.put("cert_code", response.resultData.optString("cert_code"));
                params.put("cert_sub_code", response.resultData.optString("cert_sub_code"));
            }
        } catch (Exception e) {
        }
        flowContext.sendEvent("face_detection_sdk_return", params);
        flowContext.recordTimestamp("face_compare_end", "face_detect_timestamp");
    }


    /**
     * 显示留人弹窗
     */
    private void showRetainDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11345).isSupported)
            return;

        // Each text takes the caller's param when it is non-empty and a string resource otherwise.
        // The default title also depends on isClientOptimized.
        String retainPrompt;
        if (!TextUtils.isEmpty(flowContext.getParams().retainTitle)) {
            retainPrompt = flowContext.getParams().retainTitle;
        } else {
            if (flowContext.isClientOptimized()) {
                retainPrompt = this.host.getActivity().getString(R.string.byted_dialog_exit_message);
            } else {
                retainPrompt = this.host.getActivity().getString(R.string.byted_dialog_retain);
            }
        }

        String retainMessage;
        if (!TextUtils.isEmpty(flowContext.getParams().retainText)) {
            retainMessage = flowContext.getParams().retainText;
        } else {
            retainMessage = this.host.getActivity().getString(R.string.byted_dialog_exit_remind);
        }

        String decertText;
        if (!TextUtils.isEmpty(flowContext.getParams().retainNegativeBtn)) {
            decertText = flowContext.getParams().retainNegativeBtn;
        } else {
            decertText = this.host.getActivity().getString(R.string.byted_dialog_decertification);
        }

        String continueText;
        if (!TextUtils.isEmpty(flowContext.getParams().retainPositiveBtn)) {
            continueText = flowContext.getParams().retainPositiveBtn;
        } else {
            continueText = this.host.getActivity().getString(R.string.byted_dialog_continue_certification);
        }

        // Pauses the busy state and progress while the dialog is up; confirm resumes busy and the
        // countdown.
        flowContext.setBusy(false);
        this.host.stopProgress();

        // The field mapping is shifted. showDialog's fallback shows message as the title,
        // positiveText as the body, negativeText on the confirm button and cancelText on the
        // cancel button. Here that puts the reminder text in the title, the prompt in the body,
        // continue on the confirm button and decertify on the cancel button.
        DialogProvider.DialogConfig config = new DialogProvider.DialogConfig();
        config.title = "face_retain";
        config.context = host.getActivity();
        config.message = retainMessage;
        config.positiveText = retainPrompt;
        config.negativeText = continueText;
        config.cancelText = decertText;
        // One listener serves both buttons and dispatches on which. BUTTON_POSITIVE, sent by the
        // confirm button, continues; BUTTON_NEGATIVE, sent by the cancel button, exits. Any other
        // value does nothing.
        config.cancelListener = config.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11331).isSupported)
                    return;

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    confirm();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    cancel();
                }
            }

            // Continue: wakes any waiting result handlers without ending the flow, then resumes
            // busy and the countdown.
            private void confirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11330).isSupported)
                    return;

                handleCancel("");
                reportRetainClick(continueText);
                flowContext.setBusy(true);
                host.startCountDown();
            }

            // Exit: handleCancel("cancel") ends the flow as USER_CANCEL unless a waiting result
            // has already claimed the state. It then sends the back press to the camera delegate.
            private void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11332).isSupported)
                    return;

                handleCancel("cancel");
                reportRetainClick(decertText);
                AudioCommandSender sender = camera.getDelegate();
                if (sender != null) {
                    sender.sendCommand("on_back_press", null);
                }
            }

            private void reportRetainClick(String button) {
                if (PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 11329).isSupported)
                    return;

                // Clears dialogShowing for either button, since both report through here.
                dialogShowing = false;
                JSONObject object = new JSONObject();
                try {
                    object.put("prompt", retainPrompt);
                    object.put("button", button);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flowContext.sendEvent("face_retain_popup_click", object);
            }
        };
        showDialog(config);
        reportRetainShow();
        JSONObject params = new JSONObject();
        try {
            params.put("prompt", retainPrompt);
        } catch (Exception e) {
        }
        this.flowContext.sendEvent("face_retain_popup", params);

        // Set last, after the dialog and its events. From this point doVerify is ignored and
        // result callbacks wait for the dialog to be answered.
        livenessState = LivenessEnum.SHOW_RETAIN_DIALOG;
        dialogShowing = true;
    }

    /**
     * 显示重试弹框
     *
     * @param retryPrompt    弹框标题
     * @param retryMessage   弹框描述
     * @param popupErrorCode 错误码
     */
    final void showRetryDialog(final String retryPrompt, final String retryMessage, final int popupErrorCode) {
        if (PatchProxy.proxy(new Object[]{retryPrompt, retryMessage, new Integer(popupErrorCode)}, this, changeQuickRedirect, false, 11350).isSupported)
            return;

        // Builds a two-button dialog inside a catch-all, so any failure while building or showing
        // it only prints a stack trace and leaves no dialog. Through the fallback mapping,
        // retryPrompt becomes the title and retryMessage the body. The confirm button retries and
        // the cancel button quits.
        this.host.stopProgress();
        try {
            DialogProvider.DialogConfig config = new DialogProvider.DialogConfig();
            config.title = "face_retry";
            config.context = host.getActivity();
            config.message = retryPrompt;
            config.positiveText = retryMessage;
            config.negativeText = host.getActivity().getString(R.string.byted_face_live_try_more);

            // Retry: reports the choice, opens liveInfo.nextPage, dismisses the dialog and counts
            // the retry, so the second press sends retry 2. It does nothing once the activity is
            // finishing.
            config.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11333).isSupported)
                        return;

                    if (host.getActivity().isFinishing()) return;
                    reportFailPopup("retry", popupErrorCode);
                    reportConfirmBack("back_cancel");
                    host.openPage(liveInfo.nextPage);
                    dialog.dismiss();
                    dialogShowing = false;
                    retryCount++;
                    JSONObject params = new JSONObject();
                    try {
                        params.put("retry", retryCount);
                    } catch (JSONException e) {
                    }
                    EventReporter.post(new EventReporter.Event("flow_step",
                            FaceFlowTracker.buildEventWithParams("face", "start", params)));
                }
            };
            config.cancelText = host.getActivity().getString(R.string.byted_face_live_out);
            // Quit: ends the flow with code -1006 and the body text, or with the title text when
            // popupErrorCode is 2.
            config.cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11303).isSupported)
                        return;

                    if (host.getActivity().isFinishing()) return;
                    reportFailPopup("quit", popupErrorCode);
                    reportConfirmBack("back_confirm");
                    Pair<Integer, String> pair = new Pair<>(-1006, retryMessage);
                    if (popupErrorCode == 2) {
                        pair = new Pair<>(-1006, retryPrompt);
                    }
                    returnResult(pair);
                    dialogShowing = false;
                }
            };
            reportFailPopup("alert_show", popupErrorCode);
            // Marked before showDialog; each button's handler clears it again.
            dialogShowing = true;
            showDialog(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the config to the cert manager first and falls back to the built-in CommonDialog only
     * when there is no manager or it returns false. The fallback always calls cancelListener with
     * BUTTON_NEGATIVE and positiveListener with BUTTON_POSITIVE, so both listeners must be set.
     */
    private void showDialog(DialogProvider.DialogConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 11341).isSupported)
            return;

        DialogProvider manager = this.flowContext.getCertManager();
        if (manager != null && manager.showDialog(config)) {
            return;
        } else {
            new CommonDialog(this.host.getActivity(), false).setConfirmTypeFace(Typeface.defaultFromStyle(Typeface.BOLD)).
                    setTitle(config.message).setMessage(config.positiveText).
                    setConfirmText(config.negativeText).setCancelText(config.cancelText).
                    setListener(new CommonDialog.ButtonListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11305).isSupported)
                                return;

                            config.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11304).isSupported)
                                return;

                            config.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }).show();
        }
    }

    /**
     * 重试逻辑
     */
    public void requestLivenessDetect(final String title, final String message, final int code) {
        if (PatchProxy.proxy(new Object[]{title, message, new Integer(code)}, this, changeQuickRedirect, false, 11365).isSupported)
            return;

        // White balance is reset even when the activity is already finishing. Offline sessions
        // spend one local retry: retryLeft 1 becomes 0 and the dialog shows, while 0 becomes -1
        // and the flow ends with RETRY_EXCEEDED. Online sessions fetch a fresh liveness config
        // from the server before offering the retry.
        if (camera != null) {
            camera.setWhiteBalance(CameraFactory.WhiteBalanceType.NONE);
        }
        if (host.getActivity().isFinishing()) return;
        if (liveInfo == null) return;

        if (liveInfo.offline) {     //离线流程
            liveInfo.retryLeft--;
            if (liveInfo.retryLeft >= 0) {
                // Shown through the activity's UI thread; runOnUiThread runs the task at once when
                // it is already on that thread.
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11306).isSupported)
                            return;

                        showRetryDialog(title, message, code);
                    }
                });
            } else {
                finishWithResult(new BdResponse(CertConstants.ErrorConstants.RETRY_EXCEEDED), false);
                this.host.finish();
            }
            return;
        }

        // Clears the error text before the fetch starts.
        this.host.showError(null);
        CertLogger.info("FaceDetectFlow", "request live_detect");
        // Like the compare callback, this waits on a worker thread while the retain dialog is up
        // and then handles the result on the main thread.
        VerifyCallbacks.VerifySuccessListener callback = new VerifyCallbacks.VerifySuccessListener() {
            @Override
            public void onVerifySuccess(BdResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11311).isSupported)
                    return;
                host.dismissDialog();
                host.showLoading();
                CertLogger.info("FaceDetectFlow", "live_detect result:" + response);
                //判断显示留人弹框过程，等待显示结束
                if (LivenessEnum.SHOW_RETAIN_DIALOG.equals(livenessState)) {
                    ThreadPlus.submitRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11308).isSupported)
                                return;

                            waitForState(LivenessEnum.LIVENESS_DETECT);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11307).isSupported)
                                        return;

                                    handleLivenessResult(response, title, message, code);
                                }
                            });
                        }
                    });
                } else {
                    handleLivenessResult(response, title, message, code);
                }
            }

            // A successful fetch rebuilds liveInfo from the response, passing in the old one only
            // when reuseLast is set. It forces retry when the params ask for it, stores the new
            // config in flowContext and shows the retry dialog. A failed fetch ends the flow with
            // that response.
            void handleLivenessResult(BdResponse response, final String title, final String message, final int code) {
                if (PatchProxy.proxy(new Object[]{response, title, message, new Integer(code)}, this, changeQuickRedirect, false, 11309).isSupported)
                    return;

                if (response.success) {
                    //重新获取活体配置
                    liveInfo = new LiveInfo(response, flowContext.getSessionId(), liveInfo.reuseLast ? liveInfo : null);
                    if (flowContext.getParams().useForceRetry) {
                        //端上设置forceRetry
                        liveInfo.forceRetry = true;
                    }
                    flowContext.setLiveInfo(liveInfo);
                    showRetryDialog(title, message, code);
                } else {
                    finishWithResult(response, false);
                    host.finish();
                }
            }
        };
        com.ss.android.bytedcert.face.flow.FaceDetectFlow controller = this.flowContext;
        CertUploader selector = controller.getFlowController();
        // The request params from flowContext are merged into the common map, and the API mode
        // flag selects the endpoint.
        selector.fetchLivenessResult(callback, controller.getParams().useNewApi, controller.buildParamMap(controller.buildRequestParams()));
    }

    /**
     * Resets the state to NONE and wakes every waitForState thread under the lock. Only "cancel"
     * goes further. It ends the flow as USER_CANCEL unless a woken handler has already claimed
     * FACE_COMPARE or LIVENESS_DETECT, in which case that result ends the flow.
     */
    private void handleCancel(String backResult) {
        if (PatchProxy.proxy(new Object[]{backResult}, this, changeQuickRedirect, false, 11361).isSupported)
            return;

        synchronized (stateLock) {
            try {
                livenessState = LivenessEnum.NONE;
                stateLock.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!"cancel".equals(backResult)) return;
        if (!LivenessEnum.FACE_COMPARE.equals(livenessState)
                && !LivenessEnum.LIVENESS_DETECT.equals(livenessState)) {
            reportReturnPrevious();
            returnResult(CertConstants.ErrorConstants.USER_CANCEL);
        }
    }

    /**
     * Blocks only while the state is SHOW_RETAIN_DIALOG. Checking and waiting under the same lock
     * as handleCancel's notifyAll means the wake-up cannot be missed. Once woken, it claims the
     * given state. An interrupt is caught and printed, leaving the state unclaimed. It does not
     * loop, so any notifyAll on stateLock releases it.
     */
    private void waitForState(LivenessEnum livenessEnum) {
        if (PatchProxy.proxy(new Object[]{livenessEnum}, this, changeQuickRedirect, false, 11349).isSupported)
            return;

        synchronized (stateLock) {
            if (LivenessEnum.SHOW_RETAIN_DIALOG.equals(livenessState)) { //暂停界面，等待处理完毕
                try {
                    stateLock.wait();
                    livenessState = livenessEnum;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 回调活体检测结果
     */
    private void finishWithResult(final BdResponse response, final boolean success) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11355).isSupported)
            return;

        // Tells the host first, then flowContext, passing response.success as the third finishFlow
        // argument along with the step trail. It does not finish the host; callers do that where
        // needed.
        this.host.onResultReady(response, success);
        flowContext.finishFlow(response, success, response.success, flowSteps.toString());
    }

    /**
     * Wraps sdkData as {"sdk_data": ...}, built for the current detection type or for "motion"
     * when liveInfo is null. It is the payload of the immediate and local successes.
     */
    private JSONObject buildSdkDataJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11373);
        if (result.isSupported) return (JSONObject) result.result;
        String sdkData = this.flowContext.getBroadcastManager().sdkData;
        sdkData = LiveInfo.buildSdkData(sdkData, liveInfo == null ? "motion" : liveInfo.detectionType);
        JSONObject object = new JSONObject();
        try {
            object.put("sdk_data", sdkData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Ends the flow with resultPair as the error. Under the new API with compare or query
     * required, it first queries the server and copies only its detailErrorMsg, whatever that
     * response's outcome; otherwise it ends at once. The USER_CANCEL fallback for null exists only
     * in the new-API branches, and each caller shown passes a non-null pair.
     */
    private void returnResult(final Pair<Integer, String> resultPair) {
        if (PatchProxy.proxy(new Object[]{resultPair}, this, changeQuickRedirect, false, 11367).isSupported)
            return;

        if (this.flowContext.getParams().useNewApi) {
            HashMap<String, String> params = new HashMap<>();
            params.put("verify_channel", "byte");

            FaceInitResult model = this.flowContext.getModel();

            if (model != null && (model.compareRequired || model.queryRequired)) { //需要查询
                CertLogger.info("FaceDetectFlow", "return with query");
                this.flowContext.getFlowController().queryFaceResult(new VerifyCallbacks.VerifySuccessListener() {
                    @Override
                    public void onVerifySuccess(BdResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11312).isSupported)
                            return;

                        BdResponse result = new BdResponse(resultPair == null ? CertConstants.ErrorConstants.USER_CANCEL : resultPair);
                        result.detailErrorMsg = response.detailErrorMsg;
                        CertLogger.info("FaceDetectFlow", "return with query:" + result);
                        finishWithResult(result, false);
                        host.finish();
                    }
                }, this.flowContext.getSessionId(), this.flowContext.buildParamMap(params));
            } else { //不需要查询
                BdResponse result = new BdResponse(resultPair == null ? CertConstants.ErrorConstants.USER_CANCEL : resultPair);
                CertLogger.info("FaceDetectFlow", "return without query:" + result);
                finishWithResult(result, false);
                host.finish();
            }
        } else {
            BdResponse result = new BdResponse(resultPair);
            CertLogger.info("FaceDetectFlow", "return without query:" + result);
            finishWithResult(result, false);
            host.finish();
        }
    }

    /**
     * True when any one of three holds: the flow is client-optimized, a custom retain title is
     * set, or liveInfo asks to retain on exit.
     */
    private boolean shouldShowRetainDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11363);
        if (result.isSupported) return (Boolean) result.result;
        return this.flowContext.isClientOptimized()
                || !TextUtils.isEmpty(flowContext.getParams().retainTitle)
                || (liveInfo != null && liveInfo.retainOnExit);
    }

    /**
     * 切换到主线程执行
     */
    private void runOnUiThread2(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 11385).isSupported)
            return;

        // Activity.runOnUiThread runs the task immediately when already on the UI thread and posts
        // it otherwise.
        host.getActivity().runOnUiThread(runnable);
    }

    /**
     * 是否正在人脸比对
     */
    public boolean isVerifying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11374);
        if (result.isSupported) return (Boolean) result.result;
        // True from doVerify until the online compare callback clears it.
        return verifying.get();
    }

    /**
     * Dispatches on the event name; null, empty and unknown names are ignored. Step UI work is
     * posted to the UI thread.
     */
    @Override
    public void onEvent(final EventReporter.Event event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11381).isSupported)
            return;

        if (TextUtils.isEmpty(event.name)) return;
        switch (event.name) {
            case "flow_step": {
                Object value = InitParamHolder.getInstance().getResolver().getSetting("enable_face_detection_steps");
                // Steps are shown when the setting is unset (null) or the Boolean true; any other
                // value, such as the string "true", turns them off. Only JSONObject data is passed
                // on.
                if ((value == null || ((value instanceof Boolean) && ((Boolean) value)))
                        && event.data instanceof JSONObject) {
                    this.host.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11313).isSupported)
                                return;

                            stepHandler.appendStep((JSONObject) event.data);
                        }
                    });
                }
                break;
            }
            case "camera_error":
                CertLogger.info("FaceDetectFlow", "onCameraError:" + event.data);
                cameraStateDetector.reportFrameError(event.data);
                break;
            case "on_camera_state_change":
                CertLogger.info("FaceDetectFlow", "onCameraStateChange:" + event.data);
                cameraStateDetector.updateState(event.data);
                break;
            // Both names are re-sent through flowContext under the same name, and only when the
            // data is a JSONObject.
            case "face_detection_open_camera":
            case "byted_cert_camera_init_error":
                if (event.data instanceof JSONObject) {
                    flowContext.sendEvent(event.name, (JSONObject) event.data);
                }
                break;
        }
    }

    /**
     * Resolves the three model files only for offline sessions, all from the same "offline" model
     * directory, using the prefixes in verifyModelNames. Online sessions leave the paths null.
     */
    private void initOfflineVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11343).isSupported)
            return;

        if (this.liveInfo == null) return;

        if (this.liveInfo.offline) {
            offlineModelPath = CertFileUtils.findFirstModelFile(BytedCertManager.getInstance().getModelPath("offline"), verifyModelNames[0]);
            faceVerifyModelPath = CertFileUtils.findFirstModelFile(BytedCertManager.getInstance().getModelPath("offline"), verifyModelNames[1]);
            stillLivenessModelPath = CertFileUtils.findFirstModelFile(BytedCertManager.getInstance().getModelPath("offline"), verifyModelNames[2]);
            CertLogger.info("FaceDetectFlow", "init offline verify");
        }
    }

    /**
     * Runs on the main thread through mainHandler. Face verify runs only when still liveness
     * returns 0, and the final code sets verifyPassed: 0, or the first failing code. A pass ends
     * the flow with sdk_data; a failure ends it with the errorInfo stored by the failing step.
     */
    private void finishLocalVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11369).isSupported)
            return;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11317).isSupported)
                    return;

                int ret = runStillLiveness();
                if (ret == 0) {
                    AutoTestManager.outputLog("still liveness success");
                    ret = runFaceVerify();
                } else {
                    AutoTestManager.outputLog("still liveness failed, code =" + ret);
                }
                flowContext.getBroadcastManager().verifyPassed = (ret == 0);
                if (ret != 0) {
                    // 检测失败
                    AutoTestManager.outputLog("local verify failed, code =" + ret);
                } else {
                    // 检测成功
                    AutoTestManager.outputLog("local verify success");
                }
                if (flowContext.getBroadcastManager().verifyPassed) {
                    flowContext.finishWithResult(new BdResponse(new BoolResult(true, buildSdkDataJson())));
                } else {
                    flowContext.finishWithResult(new BdResponse(flowContext.getBroadcastManager().errorInfo));
                }
            }
        });
    }

    /**
     * Creates the verifier once and loads the original image only at creation, so later runs
     * compare against the same reference. It then verifies the best frame with a row stride of
     * width*4, i.e. 4 bytes per pixel, so a 640-wide frame gives 2560. Each failure stores
     * errorInfo for finishLocalVerify and returns the native code.
     */
    private int runFaceVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11386);
        if (result.isSupported) return (Integer) result.result;

        int ret;
        // Returns -1 without touching native code when liveInfo is null.
        if (this.liveInfo == null) return -1;
        if (faceVerifier == null) {
            faceVerifier = new FaceVerify();
            ret = faceVerifier.native_FV_CreateHandler(offlineModelPath, faceVerifyModelPath);
            if (ret != 0) {
                CertLogger.error("FaceDetectFlow", "Create verify handle err: " + ret);
                flowContext.getBroadcastManager().errorInfo = CertConstants.ErrorConstants.VERIFY_HANDLE_FAILED;
                reportOfflineFaceVerify(false, CertConstants.ErrorConstants.VERIFY_HANDLE_FAILED);
                return ret;
            } else {
                ret = addOriginalImage(liveInfo.originalImage);
                if (ret != 0) {
                    CertLogger.error("FaceDetectFlow", "add ori image error: " + ret);
                    flowContext.getBroadcastManager().errorInfo = CertConstants.ErrorConstants.VERIFY_FAILED;
                    reportOfflineFaceVerify(false, CertConstants.ErrorConstants.VERIFY_FAILED);
                    return ret;
                }
            }
        }

        // Frame bytes and size come from the broadcast manager's best frame.
        byte[] frameData = flowContext.getBroadcastManager().bestFrame;
        int frameWidth = flowContext.getBroadcastManager().frameWidth;
        int frameHeight = flowContext.getBroadcastManager().frameHeight;
        ret = faceVerifier.native_FV_Verify(frameData, 0, frameWidth, frameHeight, frameWidth * 4, 0);
        if (ret != 0) {
            CertLogger.error("FaceDetectFlow", "face verify error: " + ret);
            flowContext.getBroadcastManager().errorInfo = CertConstants.ErrorConstants.VERIFY_FAILED;
            reportOfflineFaceVerify(false, CertConstants.ErrorConstants.VERIFY_FAILED);
        }
        reportOfflineFaceVerify(true, null);
        return ret;
    }

    /**
     * Follows the same pattern as runFaceVerify but without a reference image: create once, then
     * predict on the best frame with a stride of width*4. A creation failure returns before
     * predicting.
     */
    private int runStillLiveness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11382);
        if (result.isSupported) return (Integer) result.result;

        int ret = 0;
        byte[] frameData;
        if (stillLiveness == null) {
            stillLiveness = new StillLiveness();
            ret = stillLiveness.native_SL_CreateHandler(offlineModelPath, stillLivenessModelPath);
            if (ret != 0) {
                CertLogger.error("FaceDetectFlow", "Create verify handle err: " + ret);
                flowContext.getBroadcastManager().errorInfo = CertConstants.ErrorConstants.LIVENESS_HANDLE_FAILED;
                reportStillLiveness(false, CertConstants.ErrorConstants.LIVENESS_HANDLE_FAILED);
                return ret;
            }
        }

        frameData = flowContext.getBroadcastManager().bestFrame;
        int frameWidth = flowContext.getBroadcastManager().frameWidth;
        int frameHeight = flowContext.getBroadcastManager().frameHeight;
        ret = stillLiveness.native_SL_DoPredict(frameData, 0, frameWidth, frameHeight, frameWidth * 4, 0);
        if (ret != 0) {
            CertLogger.error("FaceDetectFlow", "still liveness error: " + ret);
            flowContext.getBroadcastManager().errorInfo = CertConstants.ErrorConstants.FACE_LIVE_FAIL;
            reportStillLiveness(false, CertConstants.ErrorConstants.FACE_LIVE_FAIL);
        }
        reportStillLiveness(true, null);
        return ret;
    }

    /**
     * errors.first becomes the string error_code and errors.second the error_msg; a null pair
     * sends only the result.
     */
    private void reportStillLiveness(boolean success, Pair<Integer, String> errors) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), errors}, this, changeQuickRedirect, false, 11338).isSupported)
            return;

        JSONObject params = new JSONObject();
        try {
            params.put("result", success ? "1" : "0");
            if (errors != null) {
                params.put("error_msg", errors.second);
                params.put("error_code", String.valueOf(errors.first));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        flowContext.sendEvent("cert_do_still_liveness", params);
    }

    /**
     * Same shape as reportStillLiveness, sent under the cert_offline_face_verify event.
     */
    private void reportOfflineFaceVerify(boolean success, Pair<Integer, String> errors) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), errors}, this, changeQuickRedirect, false, 11339).isSupported)
            return;

        JSONObject params = new JSONObject();
        try {
            params.put("result", success ? "1" : "0");
            if (errors != null) {
                params.put("error_msg", errors.second);
                params.put("error_code", String.valueOf(errors.first));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        flowContext.sendEvent("cert_offline_face_verify", params);
    }

    /**
     * Copies the bitmap's pixels into a heap buffer of getByteCount bytes, whose backing array
     * array() returns, and passes it with a stride of width*4. A 480x640 ARGB_8888 bitmap gives
     * 480*640*4 = 1,228,800 bytes and a stride of 1920. faceVerifier must already exist and the
     * bitmap must be non-null.
     */
    private int addOriginalImage(Bitmap originalImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originalImage}, this, changeQuickRedirect, false, 11371);
        if (result.isSupported) return (Integer) result.result;

        ByteBuffer buffer = ByteBuffer.allocate(originalImage.getByteCount());
        originalImage.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        int frameWidth = originalImage.getWidth();
        int frameHeight = originalImage.getHeight();
        return faceVerifier.native_FV_AddOri(data, 0, frameWidth, frameHeight, frameWidth * 4, 0);
    }

    /**
     * Reports the raw response.success of the compare, before the new-API success rule is applied.
     */
    private void reportImageResult(boolean result) {
        if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11334).isSupported)
            return;

        JSONObject object = new JSONObject();
        try {
            object.put("result", result ? "success" : "fail");
            flowContext.sendEvent("face_detection_image_result", object);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the same event name as reportFailPopup; action_type "retain_show" tells the two apart.
     */
    private void reportRetainShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11354).isSupported)
            return;

        JSONObject object = new JSONObject();
        try {
            object.put("action_type", "retain_show");
        } catch (Exception e) {
        }
        flowContext.sendEvent("face_detection_fail_popup", object);
    }

    /**
     * Sent on a user exit from the detection page, whether by back press or by the retain dialog's
     * exit button.
     */
    private void reportReturnPrevious() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11391).isSupported)
            return;

        JSONObject object = new JSONObject();
        try {
            object.put("back_position", "detection");
        } catch (Exception e) {
        }
        flowContext.sendEvent("return_previous_page", object);
    }

    /**
     * The retry dialog sends "back_cancel" when the user retries and "back_confirm" when they
     * quit.
     */
    private void reportConfirmBack(String backResult) {
        if (PatchProxy.proxy(new Object[]{backResult}, this, changeQuickRedirect, false, 11380).isSupported)
            return;

        JSONObject object = new JSONObject();
        try {
            object.put("back_result", backResult);
        } catch (Exception e) {
        }
        flowContext.sendEvent("confirm_back_popup", object);
    }

    /**
     * action_type is "alert_show", "retry" or "quit". Any exception, including one from the
     * delegate lookup, is swallowed, so the event still goes out with the fields put before it.
     */
    private void reportFailPopup(String actionType, int errorCode) {
        if (PatchProxy.proxy(new Object[]{actionType, new Integer(errorCode)}, this, changeQuickRedirect, false, 11357).isSupported)
            return;

        JSONObject object = new JSONObject();
        try {
            object.put("action_type", actionType);
            object.put("error_code", String.valueOf(errorCode));
            object.put("fail_reason", camera.getDelegate().getFailReason());
        } catch (Exception e) {
        }
        flowContext.sendEvent("face_detection_fail_popup", object);
    }

    /**
     * Sends the entry event with timings. during_start_activity is the milliseconds since
     * flowContext's start time, so a start of 5,000 and a current time of 5,400 gives 400.
     * during_query_init is added only when isJsbFlow is false, and the event name also depends on
     * isJsbFlow. already_has_permission is "1" or "0" from the intent extra. face_detection_enter
     * follows with null params, even if building the first event threw.
     */
    private void reportFlowEnter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11390).isSupported)
            return;

        long startDuration = System.currentTimeMillis() - flowContext.getStartTime();
        try {
            JSONObject data = new JSONObject();
            if (!flowContext.isJsbFlow()) {
                data.put("during_query_init", flowContext.getQueryInitDuration());
            }
            data.put("result", "1");
            data.put("error_code", "0");
            data.put("error_msg", "success");
            data.put("during_query_live", flowContext.getLiveDuration());
            data.put("during_start_activity", startDuration);
            if (host.getActivity().getIntent() != null) {
                data.put("already_has_permission",
                        host.getActivity().getIntent().getBooleanExtra(
                                "already_has_permission", false) ? "1" : "0");
            }
            String event;
            if (flowContext.isJsbFlow()) {
                event = "cert_start_face_live_internal";
            } else {
                event = "cert_start_face_live";
            }
            flowContext.sendEvent(event, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        flowContext.sendEvent("face_detection_enter", (JSONObject) null);
    }
}
