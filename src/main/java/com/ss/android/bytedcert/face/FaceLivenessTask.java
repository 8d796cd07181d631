/*
 * Runs one face liveness check for a FaceDetectFlow on top of a FaceLiveness handle. initialize
 * creates the handle, installs the model copied from assets and binds the flow named by flow_id.
 * onLiveInfo, setConfig and validateConfig then send the timeout, action list, reflection and
 * white-balance settings. processFrame runs once per camera frame: it predicts, turns stage and
 * prompt codes into view text, voice and screen color, and tracks reflection and side-channel
 * runs. Stage 3 ends a run in onDetectSuccess or onDetectFailed. reset re-arms the same handle and
 * release frees it.
 */
package com.ss.android.bytedcert.face;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.cvlibrary.FaceLiveness;
import com.ss.android.bytedcert.cvlibrary.ResultCallback;
import com.ss.android.bytedcert.face.contract.FaceContract;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.sound.AudioPrompter;
import com.ss.android.bytedcert.live.base.AudioCommandSender;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.constants.UrlConstant;
import com.ss.android.cert.manager.CertLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 人脸检测流程处理类，与native交互
 */
public class FaceLivenessTask extends AudioCommandSender {
    static final String TAG = FaceLivenessTask.class.getSimpleName();

    /**
     * Static, so one patch redirect covers every instance. The anonymous classes below each keep
     * their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    // View层，用于更新
    private final FaceContract.FaceView view;

    // 用于读取资源及调整屏幕亮度
    private Context context;

    // 活体检测配置
    private LiveInfo liveInfo;

    // 动作检测失败原因
    public static String failReason;

    // 语言提示列表，完整的检测和循环模式的
    private String[] promptInfo;
    /**
     * Action texts indexed by the native action index in resultInfo[0]. Index 6 is the keep-still
     * text shown during reflection.
     */
    private String[] actionPrompts;
    /**
     * Quality tips indexed by promptCode - 101. They are used on stage-2 frames when full prompt
     * mode is off.
     */
    private String[] cycleTips;

    // native层人脸检测的handler
    private FaceLiveness faceLiveness = null;
    /**
     * Assigned in initialize only when flow_id resolves to a FaceDetectFlow. Almost every later
     * method dereferences it, so those methods need a successful initialize first.
     */
    private FaceDetectFlow flow;
    /**
     * Asset folder of the liveness model; initialize appends the model name to it.
     */
    final String actionLivenessDir = "res/action_liveness/";
    /**
     * 0 means no handle, and most calls then return -1. Being volatile, a 0 written by release is
     * seen by a frame call running on another thread.
     */
    private volatile long nativeHandle = 0;
    private boolean brightnessBoosted = false;
    /**
     * Brightness read at initialize and restored by release. It stays -1 when the context is not
     * an Activity.
     */
    private float originalBrightness = -1f;

    /**
     * Set by a successful initialize and by reset, and cleared at stage 3. Frames return -1 while
     * it is false, and release only sends cancel reports while it is true.
     */
    private volatile boolean flowActive = false;
    /**
     * Failed runs since the last reset, sent as interrupt_times in result events.
     */
    private int interruptCount = 0;
    /**
     * Comma-joined history of prompt texts as they changed this run, for example "A,B,A,". Cleared
     * by reset.
     */
    private final StringBuilder promptLog = new StringBuilder();
    /**
     * Last voice key played. reset does not clear it, so a new run's first prompt stays silent if
     * it matches the previous run's last.
     */
    private String lastPrompt = null;
    /**
     * Event names by native action index. Entries 4 and 5 repeat nod and shake_head because
     * onLiveInfo sends motion codes 2 and 3 to native as 4 and 5.
     */
    private final String[] motionNames = new String[]{
            "blink", "open_mouth", "nod", "shake_head", "nod", "shake_head"
    };

    /**
     * Fail reasons indexed by the native final result code, 0 to 9. Codes beyond that keep the
     * last failReason.
     */
    private final String[] failMessages = new String[]{//
            "检测尚未完成", "检测成功", "超时未检测到第一张有效人脸", "单个动作超时", "人脸丢失超过最大允许次数", "人脸REID超时",
            "做错动作，可能是视频攻击", "静默活体检测失败", "过程中人脸不一致", "人脸动作过程不满足质量要求"
    };
    /**
     * Voice keys lined up with promptInfo by promptCode - 101, used in full prompt mode. A null
     * entry means no audio for that code.
     */
    private final String[] actionKeys;
    /**
     * Same indexing for cycle mode, with one entry fewer than actionKeys.
     */
    private final String[] cycleKeys;
    /**
     * Set up in initialize only when recording is wanted. The end paths call stopRecording on it,
     * with or without upload, whether or not it was configured.
     */
    private final FaceDetectionRecorder recorder;
    /**
     * Main-looper handler carrying the UI posts, the side-channel timeout and the keep-brightness
     * loop. removeCallbacksAndMessages(null) in reset and release drops all of them at once.
     */
    private final Handler handler;
    /**
     * Text last given to onFaceStatus, compared to skip unchanged redraws. reset leaves it as is.
     */
    private String currentPrompt = "";
    /**
     * Prompt codes gathered on stage-0 and stage-5 frames. They are flushed by reportPrompt with a
     * result other than "0".
     */
    private final List<Integer> motionCodes = new ArrayList<>();
    private final String[] motionKeys = new String[]{
            "byted_cert_motion_wink",
            "byted_cert_motion_open_mouth",
            "byted_cert_motion_nod",
            "byted_cert_motion_shark",
            "byted_cert_motion_head_up_or_down",
            "byted_cert_motion_head_left_or_right",
            "byted_cert_motion_keep_still"
    };
    /**
     * Previous stage as seen by reportStage. It is updated only when verbose logging is on,
     * because reportStage returns before the update otherwise. reset puts it back to -2.
     */
    private int stage = -2;
    /**
     * Frames counted in the current motion-detecting run, -1 between runs.
     */
    private int sdkFrame = -1;
    /**
     * Frame budget of the side-channel run: assigned by validateConfig and increased by key-62
     * values in setConfig. It sets both the frame-count limit and the wall-clock timeout.
     */
    private int wbFrameCount;
    /**
     * Start of the side-channel run, set on its first frame. reportSideChannelResult measures its
     * duration from here.
     */
    private long startTime = 0;
    /**
     * Pending side-channel timeout. Null when none is posted, or when it was already cancelled or
     * run.
     */
    private Runnable timeoutTask;
    /**
     * Slot 0 of the side-channel result from the latest frame. The timeout clears it, and release
     * reads it to decide on a cancel report.
     */
    private boolean motionDetecting;
    /**
     * True once white-balance completion was seen; only reset clears it.
     */
    private boolean motionFinished;
    /**
     * Slot 1 of the side-channel result, reported on failed side-channel runs.
     */
    private int smashFrame;
    /**
     * Given from outside through setErrorStack, and added to failed side-channel reports when not
     * empty.
     */
    private String errorStack;
    /**
     * Automatic retries counted across runs. reset leaves it, so fallback_cnt keeps growing.
     */
    private int fallbackCount;

    /**
     * Tag passed to ResetHandle and ReleaseHandle; no code here assigns it again.
     */
    private String releaseTag = "";

    /**
     * Whether voice prompts play. Set from LiveInfo in bindLiveInfo and from the switch_voice
     * event.
     */
    private boolean voiceOpen;
    /**
     * Created on demand by bindLiveInfo and stays null when voice guidance is off. Every use
     * checks for null.
     */
    private AudioPrompter audioPrompter;

    // 反射光
    private int showColor;
    /**
     * Slot 8 of the latest successful frame. It picks the color index passed to the next
     * doPredict.
     */
    private boolean reflectionShowing;
    /**
     * Frames counted since reflection began, 0 when it is off. It drives both the shown color and
     * the reported color index.
     */
    private long reflectionFrame;

    /**
     * Time of the first stage-5 frame, used for the reflection wait duration.
     */
    private long waitStartTime;

    public FaceLivenessTask(FaceContract.FaceView view) {
        this.view = view;
        // Entry i serves promptCode 101 + i, so code 103 speaks byted_cert_action_face_camera. The
        // null entries have no audio.
        actionKeys = new String[]{
                null,
                null,
                "byted_cert_action_face_camera",
                "byted_cert_action_move_closer",
                null,
                "byted_cert_action_face_camera",
                null,
                "byted_cert_action_one_person_only",
                null,
                "byted_cert_action_move_further",
                "byted_cert_action_keep_face_inside",
                "byted_cert_action_insufficient_light",
                "byted_cert_action_excessive_light",
                null,
                null,
                "byted_cert_action_face_screen",
                null
        };
        // Cycle-mode keys with the same 101 offset. Where a code has no cycle wording the action
        // key is reused, as for codes 104, 110 and 116.
        cycleKeys = new String[]{
                null,
                null,
                "byted_cert_cycle_no_mask",
                "byted_cert_action_move_closer",
                null,
                "byted_cert_cycle_show_whole_face",
                null,
                "byted_cert_cycle_one_person_only",
                null,
                "byted_cert_action_move_further",
                "byted_cert_cycle_show_whole_face",
                "byted_cert_cycle_insufficient_light",
                "byted_cert_cycle_excessive_light",
                null,
                null,
                "byted_cert_action_face_screen"
        };
        recorder = new FaceDetectionRecorder();
        // Tied to the main looper whatever thread builds the task, so posted view work runs on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int initialize(Context context, Bundle args) {
        // If a patch redirect handles this call, its result is returned and the body below is
        // skipped; the same check opens most methods here.
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{context, args}, this, patchRedirect, false, 11464);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        // The context is kept for resources, brightness and audio. Brightness only works when it
        // is an Activity.
        this.context = context;
        // Brightness is read before anything changes so release() can restore it.
        originalBrightness = getScreenBrightness();
        Resources resources = this.context.getResources();
        // Prompt arrays come from resources, so their lengths need not match the key arrays. Every
        // lookup checks both bounds.
        promptInfo = resources.getStringArray(R.array.byted_liveness_prompt_info);
        actionPrompts = resources.getStringArray(R.array.byted_liveness_actions);
        cycleTips = resources.getStringArray(R.array.byted_liveness_cycle_tips);

        faceLiveness = new FaceLiveness();
        // Each call builds a new FaceLiveness and handle. A handle of 0 ends initialization with 1
        // before anything else is set.
        nativeHandle = faceLiveness.native_FL_CreateHandler();
        if (nativeHandle == 0) {
            CertLogger.error("FaceDetectFlow", TAG + " Create handle failed");
            return 1;
        }


        // With the model name FaceLiveness returns, this is res/action_liveness/tt_liveness.model.
        // The asset is copied to app storage, and SetModule gets the copy's path rather than the
        // asset.
        String modelPath = actionLivenessDir + FaceLiveness.native_FL_GetModelName();
        CertFileUtils.copyAssetToFile(context, modelPath);
        String fileFolder = CertFileUtils.getFilesDirPath(context, modelPath);
        int ret = faceLiveness.native_FL_SetModule(nativeHandle, fileFolder);
        // Any non-zero code is returned as the initialize result, and the flow is not bound.
        if (ret != 0) {
            CertLogger.error("FaceDetectFlow", TAG + " err set Module in FaceLiveness, code: " + ret);
            // On -5 the copied model file is deleted, so the next initialize copies it again from
            // assets.
            if (ret == -5) {
                File module = new File(fileFolder);
                if (module.exists()) {
                    module.delete();
                }
            }
            // The handle created above stays set, so release can still free it.
            return ret;
        }

        // The flow id must resolve to a FaceDetectFlow in CertFlowManager; otherwise initialize
        // fails with 1 after the native handle was already created.
        String flowId = args.getString("flow_id");
        // A missing flow_id fails with 1. args must be non-null, because getString is called on it
        // directly.
        if (TextUtils.isEmpty(flowId)) {
            CertLogger.error("FaceDetectFlow", TAG + " args error");
            return 1;
        }
        JsCallback c = BytedCertManager.getInstance().getResult(flowId);
        if (c instanceof FaceDetectFlow) {
            // The listener forwards engine events to reportNativeEvent, which sends through flow.
            // flow is assigned just below, before flowActive lets any frame through.
            faceLiveness.setOnNativeEventListener(new ResultCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onResult(String event, int code, String msg) {
                    PatchProxyResult proxy =
                            PatchProxy.proxy(new Object[]{event, code, msg}, this, patchRedirect, false, 11430);
                    if (proxy.isSupported) {
                        return;
                    }
                    CertLogger.error("FaceDetectFlow", TAG + " receive native event:" + event + ";code:" + code + ";msg:" + msg);
                    // Every engine event is both logged as an error and sent as
                    // face_detection_native_event.
                    reportNativeEvent(event, code, msg);
                }
            });
            flow = (FaceDetectFlow) c;

            // showColor starts as the environment's screen color. If that color lacks full alpha,
            // the first frame's opaque value differs and counts as a color change.
            showColor = flow.getEnv().getScreenColor();
            int policy = this.flow.getParams().recordPolicy;
            boolean forceRecord = InitParamHolder.getInstance().isHostAllowed(this.flow.getParams().scene);
            // Recording is set up when the policy is positive or the host allows the scene.
            if (policy > 0 || forceRecord) {
                // The host adapter lets the recorder reach the context, the main handler, flow
                // events and the progress view. Through the flow, it also reaches the video
                // upload.
                recorder.configure(policy, forceRecord, new FaceDetectionRecorder.RecorderHost() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Context getContext() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11438);

                        if (proxy.isSupported) {
                            return (Context) proxy.result;
                        }
                        return FaceLivenessTask.this.context;
                    }

                    @Override
                    public Handler getHandler() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11437);

                        if (proxy.isSupported) {
                            return (Handler) proxy.result;
                        }
                        return handler;
                    }

                    @Override
                    public void logEvent(String event, JSONObject params) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event, params}, this, patchRedirect, false, 11435);

                        if (proxy.isSupported) {
                            return;
                        }
                        flow.sendEvent(event, params);
                    }

                    @Override
                    public void hideProgress() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11433);

                        if (proxy.isSupported) {
                            return;
                        }
                        view.stopProgress();
                    }

                    @Override
                    public void showProgress() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11434);

                        if (proxy.isSupported) {
                            return;
                        }
                        // Showing progress is done by showing an error view with no message.
                        view.showError(null);
                    }

                    @Override
                    public void onRecordSaved(String videoPath) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoPath}, this, patchRedirect, false, 11436);

                        if (proxy.isSupported) {
                            return;
                        }
                        // The saved path is parked on the broadcast manager, where
                        // registerListener reads it for the upload.
                        flow.getBroadcastManager().videoPath = videoPath;
                    }

                    @Override
                    public void registerListener(VerifyCallbacks.VerifySuccessListener callback) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 11439);

                        if (proxy.isSupported) {
                            return;
                        }
                        // The upload uses whatever path onRecordSaved stored last, so the save has
                        // to finish before this is called.
                        flow.recordTimestamp("face_video_record_upload", "face_detect_timestamp");
                        flow.uploadVideo(flow.getBroadcastManager().videoPath, callback);
                    }
                });
            }
            // Reached only on success; the earlier returns do not set flowActive, so frames keep
            // returning -1 until reset.
            flowActive = true;
        } else {
            CertLogger.error("FaceDetectFlow", TAG + " flow error");
            return 1;
        }
        return 0;
    }

    private void bindLiveInfo(LiveInfo config) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, 11480);
        if (proxy.isSupported) {
            return;
        }
        // Stored even when null; processFrame then returns -1 for every frame.
        this.liveInfo = config;
        // Audio is set up when the server or the flow params enable voice guidance, and voiceOpen
        // then follows the user's own choice. Otherwise voiceOpen keeps its old value and no
        // prompter is made.
        if (liveInfo != null && (liveInfo.voiceGuideServer || flow.getParams().facePromptAudioEnable)) {
            this.voiceOpen = liveInfo.voiceGuideUser;
            // The prompter is made once and reused when onLiveInfo runs again.
            if (audioPrompter == null) {
                audioPrompter = AudioPrompter.create();
            }
        }
    }

    /**
     * 设置检测配置信息, 包含动作列表
     */
    @Override
    public int onLiveInfo(LiveInfo config) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, 11454);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        // bindLiveInfo runs before the handle check, so the config is kept even when -1 is
        // returned.
        bindLiveInfo(config);

        // config must be non-null, because maxCountdown and motionList are read directly.
        // maxCountdown becomes the native timeout.
        int timeOut = config.maxCountdown;
        int[] actionCodes = null;
        // An empty list leaves actionCodes null, which selects mode 3 below.
        if (!config.motionList.isEmpty()) {
            actionCodes = new int[config.motionList.size()];
            for (int i = 0; i < config.motionList.size(); ++i) {
                // Motion codes 2 and 3 are passed to native as 4 and 5. Other codes pass through
                // unchanged.
                if (config.motionList.get(i) == 2) {
                    actionCodes[i] = 4;
                } else if (config.motionList.get(i) == 3) {
                    actionCodes[i] = 5;
                } else {
                    actionCodes[i] = config.motionList.get(i);
                }
            }
        }

        CertLogger.info("FaceDetectFlow", TAG + " setInitParam");
        // Without a handle, -1 is returned and nothing reaches native.
        if (nativeHandle == 0)
            return -1;
        // The first call sets the timeout. The second call below sets the action list.
        int ret = faceLiveness.native_FL_SetParamFromBytes(nativeHandle, 1, 1, timeOut, 0, 0, 0);
        // A failed timeout call stops before the action list is sent.
        if (ret != 0)
            return ret;
        int length = 0;

        if (actionCodes != null) {
            length = actionCodes.length;
        }

        // At most four actions fit here. A longer motion list is cut to its first four.
        int[] arr = new int[4];
        // Mode 3 is used when there is no motion list. Mode 2 passes the length and up to four
        // action codes.
        int mode = 3;
        // Worked example: motionList [0, 2, 3] becomes actionCodes [0, 4, 5], so mode 2 is sent
        // with length 3 and arr [0, 4, 5, 0].
        if (length > 0) {
            mode = 2;
            length = Math.min(length, arr.length);
            System.arraycopy(actionCodes, 0, arr, 0, length);
        }
        // Unused slots stay 0. With no motion list, mode 3 goes out with length 0 and four zeros.
        ret = faceLiveness.native_FL_SetParamFromBytes(nativeHandle, mode, length, arr[0],
                arr[1], arr[2], arr[3]);

        // Only this second call's result is returned, since the first must have passed to get
        // here.
        return ret;
    }

    /**
     * 设置native配置项
     *
     * @param key   int[]
     * @param value float[]
     */
    @Override
    public int setConfig(int[] key, float[] value) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 11474);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        CertLogger.info("FaceDetectFlow", TAG + " setConfig");
        // Without a handle nothing is sent, reflection settings included.
        if (nativeHandle == 0)
            return -1;
        // Reflection settings are applied before the key/value pairs, and the key/value pairs are
        // skipped if that step fails.
        int ret = applyReflectionConfig(liveInfo);
        if (ret != 0)
            return ret;

        // Empty or null arrays still count as success once reflection is configured.
        if (key == null || key.length == 0 || value == null || value.length == 0) {
            return 0;
        }

        // value must be at least as long as key, because the loop runs over key's length and reads
        // value at the same index.
        for (int i = 0; i < key.length; i++) {
            if (key[i] == 62) {
                // Values under key 62 are added to the white-balance frame count used by the
                // side-channel timeout.
                wbFrameCount += (int) value[i];
            }
            // Every key, 62 included, is also sent to native as a float. The first non-zero return
            // ends the loop.
            ret = faceLiveness.native_FL_SetConfigFloat(nativeHandle, key[i], value[i]);
            if (ret != 0) {
                return ret;
            }
        }
        // After a full pass this is the last key's result, which is 0 because any failure returned
        // earlier.
        return ret;
    }

    /**
     * 设置侧信道配置项
     */
    @Override
    public int validateConfig() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11468);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        // Stays 0 when side-channel detection is off, so validation then passes without touching
        // native.
        int ret = 0;
        // Keys 39 to 43 are sent in a fixed order, and the first non-zero return stops the
        // sequence.
        if (liveInfo != null && liveInfo.livenessInfoConfig != null && liveInfo.livenessInfoConfig.enabled) {
            CertLogger.info("FaceDetectFlow", TAG + " set liveness info config:enable");
            ret = faceLiveness.native_FL_SetConfigInt(nativeHandle, 39, 1);
            if (ret != 0)
                return ret;
            // Both the detect type and the subclass are checked before the cast. Other types stop
            // after the enable key.
            if (liveInfo.livenessInfoConfig.detectType == LiveInfo.LivenessInfoConfig.DetectType.WHITE_BALANCE && liveInfo.livenessInfoConfig instanceof LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) {
                ret = faceLiveness.native_FL_SetConfigInt(nativeHandle, 40, 0);
                if (ret != 0)
                    return ret;
                LiveInfo.LivenessInfoConfig.WhiteBalanceConfig config = (LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) liveInfo.livenessInfoConfig;
                // Assigned, not added to. For the key-62 additions in setConfig to count,
                // setConfig must run after this.
                wbFrameCount = config.frameNum;
                ret = faceLiveness.native_FL_SetConfigInt(nativeHandle, 41, wbFrameCount);
                if (ret != 0)
                    return ret;

                ret = faceLiveness.native_FL_SetConfigFloat(nativeHandle, 42, (float) config.threshold);
                if (ret != 0)
                    return ret;

                // colorMode is shifted up by one before it is passed to native, so colorMode 0 is
                // sent as 1.
                ret = faceLiveness.native_FL_SetConfigFloat(nativeHandle, 43, config.colorMode + 1);

                // Key 43's return is not checked before reporting; it becomes the method's result.
                reportLivenessConfig(liveInfo.livenessInfoConfig);
            }
        }
        // For a non-white-balance type this is the result of the enable key alone.
        return ret;
    }

    private int applyReflectionConfig(LiveInfo liveInfo) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{liveInfo}, this, patchRedirect, false, 11478);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        int ret = 0;
        // When reflection is off, the enable flag is written as a float 0 rather than an int.
        if (liveInfo != null && liveInfo.reflectionConfig.enabled) {
            // reflectionConfig must be non-null whenever liveInfo is, because it is read without a
            // check.
            CertLogger.info("FaceDetectFlow", TAG + " set reflection config:enable");
            // Enable, color count, then frames per color go out in that order, and the first
            // failure is returned.
            ret = faceLiveness.native_FL_SetConfigInt(nativeHandle, 33, 1);
            if (ret != 0)
                return ret;
            CertLogger.info("FaceDetectFlow", TAG + " set reflection color count:" + liveInfo.reflectionConfig.colorCount);
            ret = faceLiveness.native_FL_SetConfigInt(nativeHandle, 36, liveInfo.reflectionConfig.colorCount);
            if (ret != 0)
                return ret;
            CertLogger.info("FaceDetectFlow", TAG + " set reflection per color frame:" + liveInfo.reflectionConfig.framesPerColor);
            ret = faceLiveness.native_FL_SetConfigInt(nativeHandle, 34, liveInfo.reflectionConfig.framesPerColor);
            if (ret != 0)
                return ret;
        } else {
            ret = faceLiveness.native_FL_SetConfigFloat(nativeHandle, 33, 0);
            return ret;
        }
        return ret;
    }

    /**
     * 处理一帧图像
     *
     * @param imgData     图像数据
     * @param imgFmt      图像格式
     * @param wantedFlags 传给native检测的附加数据
     * @param imgWidth    画面宽度
     * @param imgHeight   画面高度
     * @return 检测结果码，检测失败时为错误码
     */
    @Override
    public int processFrame(byte[] imgData, int imgFmt, byte[] wantedFlags, int imgWidth, int imgHeight) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{imgData, imgFmt, wantedFlags, imgWidth, imgHeight}, this, patchRedirect, false, 11476);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        // Guards in order: inactive run, no LiveInfo, then no handle. Each gives -1 without
        // touching native or the recorder.
        if (!flowActive) return -1;
        if (liveInfo == null) {
            return -1;
        }
        if (nativeHandle == 0) {
            return -1;
        }

        // Row stride in bytes for the frame, assuming four bytes per pixel: a 640-pixel-wide frame
        // gives 2560.
        int cols = imgWidth * 4;

        // Fresh output arrays each frame, so nothing carries over from the previous frame's
        // results.
        int[] resultInfo = new int[10];
        int[] sideChannelResult = new int[3];
        float[] circleParams = new float[4];
        int colorIndex = -1;
        if (reflectionShowing) {
            CertLogger.info("FaceDetectFlow", TAG + " reflection showing,current frame:" + reflectionFrame);
            // Which reflection color the native side should be scoring for this frame. With
            // framesPerColor 5, frames 0 to 4 give index 0 and frames 5 to 9 give index 1.
            colorIndex = (int) (reflectionFrame / liveInfo.reflectionConfig.framesPerColor);
            // Once every configured color has been shown, -2 is passed instead of a color index. A
            // value of -1 means reflection is not showing at all.
            if (colorIndex >= liveInfo.reflectionConfig.colorCount) {
                colorIndex = -2;
            }
            CertLogger.info("FaceDetectFlow", TAG + " reflection showing,current color index:" + colorIndex);
        }
        // Returning before doPredict means an idle flow neither advances native state nor feeds
        // the recorder, though the reflection index above is still logged.
        if (flow.isIdle()) {
            // Returns 0, the same value a frame gives when its native final result is 0, so an
            // idle flow looks to callers like a run still going.
            return 0;
        }
        // imgData goes in with stride cols and the reflection index chosen above. doPredict writes
        // its answers into the four output arrays.
        int returnCode = faceLiveness.native_FL_doPredict(nativeHandle, imgData, 0, imgWidth, imgHeight, cols, imgFmt,
                colorIndex, resultInfo, sideChannelResult, circleParams, wantedFlags);
        // Every predicted frame goes to the recorder, even when doPredict then returns an error
        // code.
        recorder.feedFrame(imgData, imgWidth, imgHeight);

        // On failure no stage, prompt, reflection or side-channel state is updated for this frame.
        if (returnCode != 0) {
            CertLogger.error("FaceDetectFlow", TAG + " doPredict failed:" + returnCode);
            return returnCode;
        }
        // Slot layout of resultInfo as read here: 0 action index, 1 rest code, 2 progress, 3
        // stage, 4 prompt code, 5 final result, 6 action progress, 7 best-frame flag, 8 reflection
        // flag, 9 shown reflection color.
        int overlaySmoothNew = resultInfo[0];
        int restCode = resultInfo[1];
        int progress = resultInfo[2];
        int newStage = resultInfo[3];
        int promptCode = resultInfo[4];
        int finalResult = resultInfo[5];
        // Slot 6 is read later, and only on stage-2 frames.
        int isBest = resultInfo[7];
        // The reflection flag is overwritten on every successful frame, so the next call's color
        // index depends on what this frame reported.
        reflectionShowing = resultInfo[8] == 1;
        // Passed on as prompt_code_wo_smooth in result events and to onDetectSuccess; it is not
        // used for drawing.
        int currentShowReflectionColor = resultInfo[9];

        // sideChannelResult slots are 0 motion-detecting flag, 1 smash frame, 2 white-balance
        // finished flag.
        motionDetecting = sideChannelResult[0] == 1;
        smashFrame = sideChannelResult[1];
        // Slot 2 ends the white-balance wait; motionFinished below makes that happen once.
        boolean isWBProcessFinish = sideChannelResult[2] == 1;

        // A best frame taken while reflection shows is reported as a native event with code -1.
        if (isBest == 1 && reflectionShowing) {
            reportNativeEvent("best_frame", -1, "get best when reflection");
        }

        // 记录阶段变化，用于日志上报
        reportStage(newStage, overlaySmoothNew);

        // promptKey is the voice key this frame may play; null means no voice.
        boolean promptTip = false;
        String promptKey = null;
        String promptInfo = "";
        // Stages -1 and 1 only log, and stages 3 and above only clear the countdown here.
        if (newStage != -1) {
            // Stages 0 and 5 share the face-positioning branch, with text from promptInfo.
            if (newStage == 0 || newStage == 5) {
                // waitStartTime is set only on the first stage-5 frame and reset nowhere else, so
                // reportReflectionStart measures from that first frame.
                if (newStage == 5 && waitStartTime == 0) {
                    waitStartTime = System.currentTimeMillis();
                }

                if (promptCode != 0) {
                    // Prompt codes start at 101, so 101 maps to promptInfo[0] and 112 to
                    // promptInfo[11]. Codes outside the array leave the prompt text empty.
                    int index = promptCode - 101;
                    // Worked example: code 104 gives index 3, the fourth promptInfo text, and key
                    // byted_cert_action_move_closer.
                    if (index >= 0 && index < this.promptInfo.length) {
                        promptInfo = this.promptInfo[index];
                        // actionKeys may be shorter than the resource array, or hold null, and
                        // then no voice prompt is chosen.
                        promptKey = index < actionKeys.length ? actionKeys[index] : null;
                        // The auto-test log fires on every frame whose prompt differs from the
                        // shown text.
                        if (!TextUtils.equals(currentPrompt, promptInfo)) {
                            AutoTestManager.outputLog("prompt change" + promptInfo);
                        }
                        // Only changes are appended, so a run of identical prompt codes is stored
                        // once: 103, 103, 105, 103 is kept as 103, 105, 103.
                        if (motionCodes.isEmpty() || motionCodes.get(motionCodes.size() - 1) != promptCode) {
                            // The list is emptied by reportPrompt on stage-2 frames and on
                            // failure, so it holds only codes since the last flush.
                            motionCodes.add(promptCode);
                        }
                    }
                    // This block is reached only when promptCode is non-zero, so a zero code
                    // leaves the current face text unchanged.
                    if (!TextUtils.equals(promptInfo, currentPrompt)) {
                        // currentPrompt is updated before the history and event, so each change is
                        // logged once.
                        currentPrompt = promptInfo;
                        if (!TextUtils.isEmpty(promptInfo)) {
                            promptLog.append(promptInfo).append(",");
                            // A non-empty new text sends the whole history with result "0".
                            reportPrompt("0");
                        }
                        // progress (slot 2) becomes the view's translation Y and circleParams its
                        // circle radii. No action index is set in this stage.
                        view.onFaceStatus(new FaceContract.FaceConfig.Builder()
                                .setText(promptInfo)
                                .setStage(newStage)
                                .setCode(promptCode)
                                .setCycle(false)
                                .setRadii(circleParams)
                                .setTranslationY(progress).build());
                    }
                }
            } else if (newStage == 2) {//doing action
                // Slot 6 is sent to showMessage as the action progress, with the number of action
                // prompts as its upper bound.
                int intProgress = resultInfo[6];
                // Logged on every stage-2 frame, not only on the first.
                AutoTestManager.outputLog("face detect success");
                // This runs on every stage-2 frame. reportPrompt("1") only sends an event when
                // motionCodes holds entries, and then empties it, so it fires once per batch of
                // collected codes.
                reportPrompt("1");
                // Starts empty, and stays empty when the action index is outside actionPrompts.
                String actionPrompt = "";
                // An out-of-range action index also skips the countdown and remaining-action
                // updates.
                if (overlaySmoothNew >= 0 && overlaySmoothNew < actionPrompts.length) {
                    actionPrompt = actionPrompts[overlaySmoothNew];
                    // motionKeys has one more entry than motionNames. Index 6 is the keep-still
                    // prompt used during reflection.
                    if (overlaySmoothNew < motionKeys.length) {
                        promptKey = motionKeys[overlaySmoothNew];
                    }
                    AutoTestManager.outputLog("prompt success" + actionPrompts[overlaySmoothNew]);

                    // progress (slot 2) drives the countdown here, while slot 6 is the action
                    // progress.
                    view.setCountDownProgress(progress);
                    view.onActionRemain(null, intProgress, actionPrompts.length);
                }

                // Same 101 offset as above: code 105 gives index 4.
                int index = promptCode - 101;
                // In full prompt mode a non-empty quality tip replaces the action text. Otherwise
                // the tip goes to the cycle prompt view and the action text is kept.
                if (flow.getParams().fullPromptMode) {
                    // A matching actionKeys entry replaces the action's voice key with the tip's
                    // key.
                    if (index >= 0 && index < this.promptInfo.length) {
                        promptInfo = this.promptInfo[index];
                        if (index < actionKeys.length && actionKeys[index] != null) {
                            promptKey = actionKeys[index];
                        }
                    }
                    // An out-of-range index leaves promptInfo empty, so promptTip is false and the
                    // action text stays.
                    promptTip = !TextUtils.isEmpty(promptInfo);
                    if (promptTip) {
                        actionPrompt = promptInfo;
                    }
                } else {
                    // Cycle mode reads cycleTips and cycleKeys but never touches actionPrompt.
                    if (index >= 0 && index < cycleTips.length) {
                        promptInfo = this.cycleTips[index];
                        if (index < cycleKeys.length && cycleKeys[index] != null) {
                            promptKey = cycleKeys[index];
                        }
                    }
                    // In cycle mode promptTip only flags that a tip exists, and the action text is
                    // left as it was.
                    promptTip = !TextUtils.isEmpty(promptInfo);
                }

                // In cycle mode the prompt view is updated on every stage-2 frame, even when the
                // text is unchanged.
                if (!flow.getParams().fullPromptMode) {
                    view.onTipChanged(promptInfo, promptCode, circleParams);
                }

                // The face view is redrawn only when the shown text changes, so repeated frames do
                // not rebuild the config.
                if (!TextUtils.equals(actionPrompt, currentPrompt)) {
                    // As in stages 0 and 5, the change is stored before logging, so each distinct
                    // text is logged once.
                    currentPrompt = actionPrompt;
                    if (!TextUtils.isEmpty(actionPrompt)) {
                        promptLog.append(actionPrompt).append(",");
                        reportPrompt("0");
                    }
                    // setCycle carries whether a tip is active, in either prompt mode.
                    view.onFaceStatus(new FaceContract.FaceConfig.Builder()
                            .setText(actionPrompt)
                            .setActionIndex(overlaySmoothNew)
                            .setStage(newStage)
                            .setCode(promptCode)
                            .setCycle(promptTip)
                            .setRadii(circleParams)
                            .setTranslationY(progress).build());
                }
            } else if (newStage == 1) {
                CertLogger.info("FaceDetectFlow", TAG + " stage 1");
            } else if (newStage >= 3) {
                // Stages 3 and above zero the countdown. Stage 3's end handling comes after the
                // side-channel and reflection steps below.
                view.setCountDownProgress(0);
            }
        } else {
            CertLogger.info("FaceDetectFlow", TAG + " stage -1");
        }

        // Side-channel bookkeeping runs on every successful frame, whatever the stage.
        if (motionDetecting) {
            // sdkFrame starts at -1, so the first motion-detecting frame makes it 0 and runs the
            // start branch exactly once per detection run.
            sdkFrame++;
            if (sdkFrame == 0) {
                // start
                startTime = System.currentTimeMillis();
                // onDetecting and the still frame go to the view once per run, on sdkFrame 0.
                view.onDetecting();
                view.onPreviewFrame(imgData, imgWidth, imgHeight);
                // The start event and its timestamp go out before the timeout is armed.
                reportSideChannelStart();
                // Fallback in case frames stop arriving. It ends side-channel detection by
                // wall-clock time, about 120 ms per white-balance frame: 30 frames allow 3600 ms.
                timeoutTask = new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        PatchProxyResult proxy =
                                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11440);
                        if (proxy.isSupported) {
                            return;
                        }
                        // If the white-balance result already arrived, the timeout does nothing.
                        if (motionFinished) return;
                        motionDetecting = false;
                        reportSideChannelResult(false, 0, "timeout");
                        // The two branches differ only in what they log. Both report a timeout and
                        // finish as a success with the timeout flag set.
                        if (sdkFrame >= wbFrameCount + InitParamHolder.getInstance().getTimeout()) {
                            CertLogger.info("FaceDetectFlow", TAG + " motion detect finish with wb frame count down");
                        } else {
                            CertLogger.info("FaceDetectFlow", TAG + " motion detect finish with wb timeout");
                        }
                        // promptCode and the reflection color are the values captured from the
                        // frame that started detection, because the runnable closes over them at
                        // that point.
                        onDetectSuccess(promptCode, currentShowReflectionColor, true);
                    }
                };
                // wbFrameCount is the configured frame count plus any values given under key 62 in
                // applyConfig.
                handler.postDelayed(timeoutTask, wbFrameCount * 120L);
            } else if (sdkFrame >= wbFrameCount + InitParamHolder.getInstance().getTimeout()) {
                // Worked example: with wbFrameCount 30 and getTimeout() 10, detection ends here
                // when sdkFrame reaches 40, the 41st frame of the run, by count rather than by
                // clock.
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    // removeCallbacks comes first, so the task cannot also run later from the
                    // handler.
                    timeoutTask.run();
                    // Cleared so that later frames in the same run neither cancel it nor run it
                    // again.
                    timeoutTask = null;
                }
                // Returns early, skipping the reflection, UI post, rest code and stage-3 handling
                // for this frame. Once timeoutTask is null, every further motion frame returns
                // here.
                return finalResult;
            }

            // White-balance completion can be reported only once per run. The pending timeout is
            // cancelled so it cannot also finish the flow.
            if (!motionFinished && isWBProcessFinish) {
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                view.onDetectStart();
                // Set after the view call, and cleared only by reset.
                motionFinished = true;
            }
        } else {

            // sdkFrame > 0 needs at least two motion-detecting frames. After a single such frame,
            // sdkFrame stays at 0 and no result is read.
            if (sdkFrame > 0) {
                // Native stopped motion detection, so any pending timeout is cancelled and the
                // native verdict is read instead.
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                // Reset before the report, so a failed result shows sdk_frame -1 rather than the
                // run's frame count.
                sdkFrame = -1;
                int[] sideChannelDetectResult = new int[4];
                faceLiveness.native_FL_GetInfoDetectResult(nativeHandle, sideChannelDetectResult);
                // Slot 2 of the detect result is divided by 100 to give the score: 87 becomes
                // 0.87.
                reportSideChannelResult(sideChannelDetectResult[0] == 1, sideChannelDetectResult[2] / 100f, null);
            }

        }

        // Unless reflection picks a color, the screen goes back to the environment's background
        // color.
        int nextColor = flow.getEnv().getScreenColor();
        // Reflection frames zero the countdown and count up reflectionFrame before the color is
        // picked.
        if (reflectionShowing) {
            view.setCountDownProgress(0);
            // Counted first, so the first reflection frame is 1. With framesPerColor 5, frames 2
            // to 4 use colors[0] and frames 5 to 9 use colors[1].
            reflectionFrame++;
            // The first reflection frame always uses colors[0] and sends the start event. Later
            // frames pick a color by frame count divided by framesPerColor.
            if (reflectionFrame == 1) {
                CertLogger.info("FaceDetectFlow", TAG + " reflection start");
                // colors needs at least one entry once reflection starts.
                nextColor = liveInfo.reflectionConfig.colors[0];
                reportReflectionStart();
            } else {
                // Worked example: reflectionFrame 12 with framesPerColor 5 gives index 2, so
                // colors[2] is shown if it exists.
                int index = (int) (reflectionFrame / liveInfo.reflectionConfig.framesPerColor);
                // Past the last color, nextColor falls back to the background color while the
                // native side finishes.
                if (index < liveInfo.reflectionConfig.colors.length) {
                    nextColor = liveInfo.reflectionConfig.colors[index];
                    CertLogger.info("FaceDetectFlow", TAG + " reflection change color, index:" + index);
                } else {
                    CertLogger.info("FaceDetectFlow", TAG + " reflection end,wait for minutes");
                }
            }
            // During reflection the voice prompt is always keep-still, whatever the stage logic
            // chose above.
            promptKey = motionKeys[6];
            // The face text is overwritten with actionPrompts[6] on every reflection frame, with
            // no stage or code set.
            view.onFaceStatus(new FaceContract.FaceConfig.Builder()
                    .setText(actionPrompts[6]).build());
        } else {
            // Leaving reflection zeroes the counter and sends the end event, once per reflection
            // run.
            if (reflectionFrame > 0) {
                reflectionFrame = 0;
                CertLogger.info("FaceDetectFlow", TAG + " reflection end");
                reportReflectionEnd();
            }
        }
        // Forces full alpha so the value can be compared with showColor, which is stored opaque
        // once set here.
        int argbColor = nextColor | 0xFF000000;
        // Copies are made because the runnable needs effectively-final values, and the originals
        // are reassigned earlier in this method.
        String finalPromptKey = promptKey;
        boolean finalPromptTip = promptTip;
        // View, audio and window brightness changes are posted to the main looper because
        // processFrame may run on a camera thread.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy =
                        PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11441);
                if (proxy.isSupported) {
                    return;
                }
                // A prompt key plays only when it differs from the last one played, so a prompt
                // held across frames is not repeated.
                if (voiceOpen && audioPrompter != null && finalPromptKey != null && !TextUtils.equals(lastPrompt, finalPromptKey)) {
                    // lastPrompt is written only inside this runnable, so only on the main thread.
                    lastPrompt = finalPromptKey;
                    // Worked example: key byted_cert_motion_nod plays
                    // cert/prompt_audio/byted_cert_motion_nod.mp3.
                    String promptPath = "cert/prompt_audio/" + finalPromptKey + ".mp3";
                    audioPrompter.play(context, promptPath);
                    // Cycle-mode tips are played but not passed to setAudio. Full-mode prompts and
                    // non-tip action prompts are.
                    if (flow.getParams().facePromptAudioEnable && (flow.getParams().fullPromptMode || !finalPromptTip)) {
                        // The progress bar runs for the clip's duration in milliseconds.
                        view.startProgress(AudioPrompter.getDurationMs(context, promptPath));
                    }
                }
                // Prompt code 112 raises brightness to full only once per instance.
                // brightnessBoosted is never cleared.
                if (promptCode == 112 && !brightnessBoosted) {
                    // This uses the promptCode of the frame that posted the runnable.
                    setScreenBrightness(1);
                    brightnessBoosted = true;
                }
                // A color change also forces full brightness, so the reflected color is as bright
                // as possible.
                if (argbColor != showColor) {
                    // Brightness is forced to full on every color change, including the change
                    // back to the background color.
                    setScreenBrightness(1);
                    showColor = argbColor;
                    reportReflectionColor(showColor);
                    view.applyBackgroundColor(showColor);
                    // The hex log keeps the alpha byte, for example ffff0000.
                    CertLogger.info("FaceDetectFlow", "reflection set color:" + Integer.toHexString(showColor));
                }
            }
        });

        // A rest code of 51 marks one action passed, and 52 marks one action failed. Stage 3 below
        // marks the end of the whole flow.
        if (restCode == 51) {
            CertLogger.info("FaceDetectFlow", TAG + " motion detect finish:success");
            // motionNames has 6 entries, so indexes 6 and above are not recorded as action
            // results.
            if (overlaySmoothNew >= 0 && overlaySmoothNew < motionNames.length) {
                // The action result is stored in LiveInfo, and its extreme frame cached when
                // asked, before the event is sent.
                liveInfo.setActionResult(overlaySmoothNew, true);
                if (liveInfo.cacheExtremeFrame) {
                    faceLiveness.native_FL_CacheMotionExtremeFrame(nativeHandle, overlaySmoothNew);
                }
                // The event carries the action name; for example, index 2 reports "nod".
                reportLiveResult(true, 0, promptCode, currentShowReflectionColor, motionNames[overlaySmoothNew]);
                AutoTestManager.outputLog("action success" + actionPrompts[overlaySmoothNew]);
            }
        } else if (restCode == 52) {
            // failReason is static, so its value is shared across instances and keeps the last
            // failure until overwritten.
            if (finalResult < failMessages.length)
                failReason = failMessages[finalResult];
            // A final result of 10 or more keeps the previous failReason, which may come from
            // another instance.
            CertLogger.info("FaceDetectFlow", TAG + " motion detect finish:failed:" + failReason);

            // Stored as failed even when the index is outside motionNames; only the name lookup
            // falls back.
            liveInfo.setActionResult(overlaySmoothNew, false);

            String actionName = null;
            if (overlaySmoothNew >= 0 && overlaySmoothNew < motionNames.length) {
                actionName = motionNames[overlaySmoothNew];
            } else {
                // When the native side gives no valid action index, the name is taken from the
                // action LiveInfo considers current.
                int method = liveInfo.getCurrentAction();
                if (method >= 0 && method < motionNames.length) {
                    actionName = motionNames[method];
                }
            }

            // actionName may be null, and then detection_type is left out of the event.
            reportLiveResult(false, finalResult, promptCode, currentShowReflectionColor, actionName);
            if (AutoTestManager.getInstance().isAutoTest()) {
                if (overlaySmoothNew >= 0 && overlaySmoothNew < actionPrompts.length) {
                    AutoTestManager.outputLog("action fail" + actionPrompts[overlaySmoothNew]);
                } else {
                    AutoTestManager.outputLog("action fail category -1");
                }
            }
        }

        // Stage 3 ends the flow. flowActive is cleared first, so later frames return -1 until
        // reset().
        if (newStage == 3) {
            flowActive = false;
            // finalResult 1 is the only success; every other value at stage 3 counts as failure.
            if (finalResult == 1) {
                CertLogger.info("FaceDetectFlow", TAG + " motion detect finish");
                if (flow.getParams().showFinishState) {
                    // The final frame is shown frozen behind the finish text only when
                    // showFinishState is set.
                    view.onPreviewFrame(imgData, imgWidth, imgHeight);
                }
                // The reflection color captured this frame goes along as the success event's
                // prompt_code_wo_smooth.
                onDetectSuccess(promptCode, currentShowReflectionColor, false);
            } else {
                // restCode is passed on so that onDetectFailed can treat code 53 separately.
                onDetectFailed(restCode, promptCode, finalResult, currentShowReflectionColor);
            }
            // Any voice prompt still playing is stopped at the end of a run.
            if (audioPrompter != null) {
                audioPrompter.stop();
            }
        }

        // Callers get the native final result for each handled frame, the frame-limit exit
        // included. The other exits give 0 when idle, and -1 or the native error code otherwise.
        return finalResult;
    }

    /**
     * Collects the run's best frames and SDK data into the flow's broadcast manager, clears busy,
     * reports success and stops recording with upload. Runs from stage 3 or from the side-channel
     * timeout.
     */
    private void onDetectSuccess(int promptCode, int currentShowReflectionColor, boolean timeout) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{promptCode, currentShowReflectionColor, (byte) (timeout ? 1 : 0)}, this, patchRedirect, false, 11470);
        if (proxy.isSupported) {
            return;
        }
        // With showFinishState off the text is empty. Stage 3 marks the run as ended for the view.
        view.onFaceStatus(new FaceContract.FaceConfig.Builder().setText(flow.getParams().showFinishState ? "已完成" : "")
                .setStage(3).build());
        AutoTestManager.outputLog("action detect Success");

        // Fixed buffer for a 640x480 frame at four bytes per pixel (1,228,800 bytes). The native
        // call fills it and writes the real size into widthHeight.
        byte[] bestFrame = new byte[4 * 640 * 480];
        // Portrait buffer of 250,000 bytes. Its real size comes back in portraitWH.
        byte[] bestPortraitFrame = new byte[500 * 500];
        if (AutoTestManager.getInstance().isAutoTest()) {
            // In auto-test mode the buffer is sized to the test image instead, at four bytes per
            // pixel.
            bestFrame = new byte[4 * AutoTestManager.getInstance().getImageW() * AutoTestManager.getInstance().getImageH()];
        }
        // The broadcast manager holds the same arrays the native call fills next, so it sees the
        // data without a copy.
        flow.getBroadcastManager().bestFrame = bestFrame;
        // Only the frame buffer changes in auto-test mode; the portrait buffer keeps its fixed
        // size.
        flow.getBroadcastManager().imageData = bestPortraitFrame;
        int[] widthHeight = new int[2];
        int[] portraitWH = new int[2];
        // Sizes come back in the int arrays. The buffers' lengths say nothing about how much was
        // written.
        faceLiveness.native_FL_GetBestFrame(nativeHandle, bestFrame, widthHeight, bestPortraitFrame, portraitWH);
        // The order is frame width, frame height, portrait width, portrait height.
        flow.getBroadcastManager().setFrameSizes(widthHeight[0], widthHeight[1], portraitWH[0], portraitWH[1]);
        // In auto-test the SDK data is built with a fixed timeout of 10 instead of
        // liveInfo.timeout.
        flow.getBroadcastManager().sdkData = faceLiveness.native_FL_GetSdkData(nativeHandle, AutoTestManager.getInstance().isAutoTest() ? 10 :
                liveInfo.maxCountdown, liveInfo.getSdkMotionParam(), liveInfo.cacheExtremeFrame, liveInfo.getSdkActionParam(), liveInfo.reflectionConfig.enabled,
                liveInfo.reflectionConfig.colorCount, liveInfo.reflectionConfig.colors, liveInfo.getSdkQualityParam(), liveInfo.getSdkLiveParam(), liveInfo.getSdkExtraParam(),
                liveInfo.livenessInfoConfig != null && liveInfo.livenessInfoConfig.enabled, timeout, liveInfo.getSdkSessionParam());

        // Zero remaining out of zero total marks every action as done.
        view.onActionRemain(context.getString(R.string.byted_detect_actions_done), 0, 0);
        // Busy is cleared before the recording upload finishes, and upload results arrive later
        // through the callback.
        flow.setBusy(false);

        // This overall success event follows the per-action events sent as each action passed.
        reportLiveResult(true, 0, promptCode, currentShowReflectionColor, "overall");

        // The upload result arrives later, after busy was cleared. Success moves the view to
        // verifying, and failure shows the upload error title.
        recorder.stopRecording(true, new FaceDetectionRecorder.RecordDoneCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResult(BdResponse response) {
                PatchProxyResult proxy =
                        PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11442);
                if (proxy.isSupported) {
                    return;
                }
                if (response.success) {
                    view.onVerifying(0);
                } else {
                    String message = context.getString(R.string.byted_video_upload_fail_title);
                    view.showError(message);
                }
            }
        });
        // The face end step event goes out at once, before the upload result.
        JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
        } catch (JSONException e) {
            //ignore
        }

        EventReporter.report(new EventReporter.Event("flow_step",
                FaceFlowTracker.buildEventWithParams("face", "end", object)));
    }

    /**
     * Ends a failed run. It reports the failure, uploads logs where enabled and stops recording
     * without upload, then either retries on its own or shows the failure dialog.
     */
    private void onDetectFailed(int restCode, int promptCode, int finalResult, int currentShowReflectionColor) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{restCode, promptCode, finalResult, currentShowReflectionColor}, this, patchRedirect, false, 11451);
        if (proxy.isSupported) {
            return;
        }
        // Code -1 marks the face view as finished with failure.
        view.onFaceStatus(new FaceContract.FaceConfig.Builder().setText("").setStage(3).setCode(-1).build());

        CertLogger.error("FaceDetectFlow", TAG + " motion detect failed:" + finalResult);
        // The native log is stored before anything else reads it; the retry-log upload below uses
        // this value.
        flow.getBroadcastManager().logData = faceLiveness.native_FL_GetLogData(nativeHandle);

        // Flushes the prompt codes gathered while waiting for a face, under result "2".
        reportPrompt("2");
        // Counted before the result events, so they carry the new interrupt total.
        interruptCount++;

        // Rest code 53 sets the fail reason and reports the result as "leave". Other rest codes
        // rely on a failReason set earlier.
        if (restCode == 53) {
            // Codes 0 to 9 pick a reason here; other codes keep the previous one.
            if (finalResult < failMessages.length && finalResult >= 0)
                failReason = failMessages[finalResult];
            // Code 53 adds a "leave" result event on top of the events below.
            reportLiveResult(false, finalResult, promptCode, currentShowReflectionColor, "leave");
        }

        AutoTestManager.outputLog("action detect fail " + finalResult);

        // Title and tip for the dialog, picked by result code in getFailureMessage.
        Pair<String, String> msg = getFailureMessage(finalResult);
        String title = msg.first;
        String tip = msg.second;

        CertLogger.info("FaceDetectFlow", TAG + " final_result_code= " + finalResult + ", enableFaceDetectInfo= " + liveInfo.enableFaceDetectInfo);
        // Result codes 0 to 2 are excluded from the quality log upload. Code 2 is the no-face
        // timeout in failMessages.
        if (finalResult > 2 && liveInfo.enableFaceDetectInfo) {
            HashMap<String, String> paramMap = new HashMap<>();
            String quality = faceLiveness.native_FL_GetQualityLog(nativeHandle);
            CertLogger.info("FaceDetectFlow", TAG + " qualityLog " + quality);
            paramMap.put("face_detect_info", quality);
            // The quality log goes to the live-detect upload path with an empty second argument.
            // The reply is only logged.
            flow.getFlowController().postLog(new VerifyCallbacks.VerifySuccessListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onVerifySuccess(BdResponse response) {
                    PatchProxyResult proxy =
                            PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11443);
                    if (proxy.isSupported) {
                        return;
                    }
                    CertLogger.info("FaceDetectFlow", TAG + " reportFailedLog response = " + response.errorMsg);
                }
            }, UrlConstant.getLiveDetectUploadPath(flow.getParams().useNewApi), "", flow.buildParamMap(paramMap));
        }
        // On failure the recording is stopped without upload.
        recorder.stopRecording(false, null);
        // On fallback the flow retries on its own: no dialog, no cached-frame clear, no end event,
        // and busy stays set.
        boolean fallback = liveInfo.shouldFallback();

        // Worked example: a second fallback in the same task sends fallback_cnt "2", because
        // fallbackCount survives reset.
        if (fallback) {
            fallbackCount++;
            // The view gets maxCountdown for the run that follows.
            view.onDetectFinished(liveInfo.maxCountdown);
            reportFallback();
            flow.recordTimestamp("face_liveness_fallback", "face_detect_timestamp");
            CertLogger.info("FaceDetectFlow", TAG + " motion failed,auto retry");
        } else {
            if (liveInfo.cacheExtremeFrame) {
                // Cached extreme frames are dropped so that a new run starts without them.
                faceLiveness.native_FL_ClearMotionExtremeFrame(nativeHandle);
            }
            CertLogger.info("FaceDetectFlow", TAG + " motion failed,show dialog");
            // The overall failure event is sent only when no fallback happens.
            reportLiveResult(false, finalResult, promptCode, currentShowReflectionColor, "overall");

            // The dialog shows the title and tip together with the result code.
            view.onVerifyRequested(title, tip, finalResult);

            // The end timestamp is recorded only here, not on fallback.
            flow.recordTimestamp("face_liveness_end", "face_detect_timestamp");

            // Retryable results are 2, 3 and 9, and they are uploaded only when log reporting is
            // enabled.
            if (isRetryable(finalResult)) {

                String recordPath = flow.getBroadcastManager().logData;
                // The upload payload is built from the native log and the detection type, which is
                // "motion" when the flow has no LiveInfo.
                String extractedNum = LiveInfo.buildLogData(recordPath, flow.getLiveInfo() == null ? "motion" : flow.getLiveInfo().detectionType);
                flow.getFlowController().postLog(new VerifyCallbacks.VerifySuccessListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onVerifySuccess(BdResponse response) {
                        PatchProxyResult proxy =
                                PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11444);
                        if (proxy.isSupported) {
                            return;
                        }
                        CertLogger.info("FaceDetectFlow", TAG + " reportFailedLog response = " + response.errorMsg);
                    }
                }, UrlConstant.getLiveDetectUploadPath(flow.getParams().useNewApi), extractedNum, flow.buildParamMap((Map<String, String>) null));
            }

            // Busy is cleared only on this branch; a fallback keeps the flow busy for the retry.
            flow.setBusy(false);

            JSONObject object = new JSONObject();
            try {
                object.put("result", "fail");
            } catch (JSONException e) {
                //ignore
            }
            // This failure end step event pairs with the success one sent from onDetectSuccess.
            EventReporter.report(new EventReporter.Event("flow_step",
                    FaceFlowTracker.buildEventWithParams("face", "end", object)));
        }
    }


    @Override
    public int release() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11459);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        // Cancel reporting happens only if the flow is still running, so it is skipped after stage
        // 3 has already finished it.
        if (flowActive && liveInfo != null) {
            // Reflection and side-channel runs cut short by release get their end reports first.
            if (reflectionShowing) {
                reportReflectionEnd();
            }
            if (motionDetecting) {
                // An unfinished side-channel run is reported as failed with reason user cancel.
                reportSideChannelResult(false, 0, "user cancel");
            }
            if (liveInfo.isLogReportEnabled()) {//强制取消时上报检测日志
                // The cancel log is read from native into the broadcast manager before upload, as
                // in the failure path.
                flow.getBroadcastManager().logData = faceLiveness.native_FL_GetLogData(nativeHandle);
                String recordPath = flow.getBroadcastManager().logData;
                String extractedNum = LiveInfo.buildLogData(recordPath, flow.getLiveInfo() == null ? "motion" : flow.getLiveInfo().detectionType);
                flow.getFlowController().postLog(new VerifyCallbacks.VerifySuccessListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onVerifySuccess(BdResponse response) {
                        PatchProxyResult proxy =
                                PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11445);
                        if (proxy.isSupported) {
                            return;
                        }
                        CertLogger.info("FaceDetectFlow", TAG + " reportFailedLog response = " + response.errorMsg);
                    }
                }, UrlConstant.getLiveDetectUploadPath(flow.getParams().useNewApi), extractedNum, flow.buildParamMap((Map<String, String>) null));
            }
        }

        // -1 means the brightness was never read from an Activity window, so there is nothing to
        // restore.
        if (originalBrightness != -1) {
            // Puts back the value read in initialize.
            setScreenBrightness(originalBrightness);
        }
        if (audioPrompter != null) {
            audioPrompter.release();
        }
        // Recording stops without upload here, even if a success path already stopped it with
        // upload.
        recorder.stopRecording(false, null);
        // Removes both pending prompt runnables and the keep-brightness loop, which would
        // otherwise repost itself every second.
        handler.removeCallbacksAndMessages(null);
        // Release can run twice. The handle is set to 0 at the end, so a second call returns -1
        // without touching native memory.
        if (nativeHandle == 0) return -1;
        // Cached extreme frames are cleared before the handle is released.
        faceLiveness.native_FL_ClearMotionExtremeFrame(nativeHandle);
        // The handle is cleared after release so later frames and calls see 0 and stop.
        int ret = faceLiveness.native_FL_ReleaseHandle(nativeHandle, CameraDisplay.debug, releaseTag);
        nativeHandle = 0;
        return ret;
    }

    /**
     * 初始化人脸数值数据
     */
    @Override
    public int reset() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11466);
        if (proxy.isSupported) {
            return ((Number) proxy.result).intValue();
        }
        // Reset needs a live native handle, so it must not be called after release().
        if (nativeHandle == 0) return -1;

        // Re-arms frame processing, even after stage 3 cleared it.
        flowActive = true;
        interruptCount = 0;
        promptLog.delete(0, promptLog.length());
        // Cancels a pending side-channel timeout and any earlier keep-brightness loop, so only the
        // loop posted below survives.
        handler.removeCallbacksAndMessages(null);
        reflectionShowing = false;
        reflectionFrame = 0;
        motionDetecting = false;
        motionFinished = false;
        sdkFrame = -1;
        startTime = 0;
        // Not reset here: currentPrompt, lastPrompt, motionCodes, waitStartTime, fallbackCount,
        // brightnessBoosted and wbFrameCount keep their values into the next run.
        smashFrame = -1;
        // -2 is the state before warm-up. reportStage sends face_warmup_start only on the move
        // from -2 to -1.
        stage = -2;
        // showColor goes back to the background color so the next reflection color change is
        // detected.
        showColor = flow.getEnv().getScreenColor();
        // The background repaint is posted so that it runs on the main thread.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy =
                        PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11446);
                if (proxy.isSupported) {
                    return;
                }
                view.applyBackgroundColor(showColor);
            }
        });
        if (liveInfo != null && liveInfo.keepBrightness) {
            // While keepBrightness is set, this reposts itself every second to keep brightness at
            // full. Only a removeCallbacksAndMessages call stops it.
            handler.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    PatchProxyResult proxy =
                            PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11431);
                    if (proxy.isSupported) {
                        return;
                    }
                    // A brightness below 0, such as the unset default, also counts as below 1 and
                    // is raised.
                    if (getScreenBrightness() < 1) {
                        setScreenBrightness(1);
                    }
                    // Reposting from inside run keeps exactly one pending copy of the loop.
                    handler.postDelayed(this, 1000);
                }
            });
        }
        // ResetHandle clears the stored config, so the settings must be sent again before the next
        // run.
        return faceLiveness.native_FL_ResetHandle(nativeHandle, CameraDisplay.debug, releaseTag);
    }

    private boolean isRetryable(int finalResult) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{finalResult}, this, patchRedirect, false, 11456);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False whenever liveInfo is null, so the retry-log upload is skipped without LiveInfo.
        return liveInfo != null && liveInfo.isLogReportEnabled()
                && (finalResult == 2//超时无人脸
                || finalResult == 3//超时没动作
                || finalResult == 9//质量问题
        );
    }


    @Override
    public String getErrorMessage(int code) {

        // No code has a message here; dialog text comes from getFailureMessage.
        return null;
    }

    @Override
    public String getFailReason() {

        // null until some instance records a failure.
        return failReason;
    }

    @Override
    public void onEvent(String event, Bundle params) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{event, params}, this, patchRedirect, false, 11457);
        if (proxy.isSupported) {
            return;
        }
        // Empty or null events are ignored, and so are names other than the two below.
        if (TextUtils.isEmpty(event)) return;
        switch (event) {
            case "switch_voice":
                switchVoice(params);
                break;
            case "on_back_press":
                onBackPress();
                break;
            default:
                break;
        }

    }

    /**
     * Stored for the next failed side-channel report. Null or empty adds nothing.
     */
    public void setErrorStack(String errorStack) {
        this.errorStack = errorStack;
    }

    private void onBackPress() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11463);
        if (proxy.isSupported) {
            return;
        }
        // Same quality-log upload as a failed run, done when the user backs out.
        if (liveInfo != null && liveInfo.enableFaceDetectInfo) {
            HashMap<String, String> paramMap = new HashMap<>();
            // The quality log is read from the handle at the moment of the back press.
            String quality = faceLiveness.native_FL_GetQualityLog(nativeHandle);
            CertLogger.info("FaceDetectFlow", "qualityLog " + quality);
            paramMap.put("face_detect_info", quality);
            flow.getFlowController().postLog(new VerifyCallbacks.VerifySuccessListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onVerifySuccess(BdResponse response) {
                    PatchProxyResult proxy =
                            PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 11432);
                    if (proxy.isSupported) {
                        return;
                    }
                    CertLogger.info("FaceDetectFlow", "reportFailedLog response = " + response.errorMsg);
                }
            }, UrlConstant.getLiveDetectUploadPath(flow.getParams().useNewApi), "", flow.buildParamMap(paramMap));
        }
        // The stage log goes out only in verbose mode, as the result event of whichever stage
        // native reports.
        if (InitParamHolder.getInstance().isVerbose()) {
            // -2 asks the native side for stage log info without naming a stage. Its "stage" field
            // picks which result event is sent.
            String info = faceLiveness.native_FL_GetStageLogInfo(nativeHandle, -2);
            CertLogger.info("FaceDetectFlow", "stage log info:" + info);
            try {
                JSONObject object = new JSONObject(info);
                if (object.has("stage")) {
                    // Stages -1 to 2 map to the warmup, waitface, pend and action result events.
                    // Anything else sends nothing, and bad JSON is ignored.
                    int stage = object.getInt("stage");
                    switch (stage) {
                        case -1:
                            flow.sendEvent("face_warmup_result", object);
                            CertLogger.info("FaceDetectFlow", "on back press with face_warmup_result");
                            break;
                        case 0:
                            flow.sendEvent("face_waitface_result", object);
                            CertLogger.info("FaceDetectFlow", "on back press with face_waitface_result");
                            break;
                        case 1:
                            flow.sendEvent("face_pend_result", object);
                            CertLogger.info("FaceDetectFlow", "on back press with face_pend_result");
                            break;
                        case 2:
                            flow.sendEvent("face_action_result", object);
                            CertLogger.info("FaceDetectFlow", "on back press with face_action_result");
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void switchVoice(Bundle params) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 11469);
        if (proxy.isSupported) {
            return;
        }
        // A missing "open_voice" key reads as false and turns voice off.
        this.voiceOpen = params.getBoolean("open_voice");
        // Turning voice back on replays nothing; the next prompt key that differs from lastPrompt
        // plays.
        if (!voiceOpen && audioPrompter != null)
            audioPrompter.stop();
    }

    /**
     * Sends face_detection_live_result with the run's prompt history, interrupt count and record
     * policy. It is called for each action, for the overall outcome and on leave.
     */
    public void reportLiveResult(boolean isDetectSuccess, int errorCode, int promptCode, int promptCodeWOSmooth, String detectionType) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{(byte) (isDetectSuccess ? 1 : 0), errorCode, promptCode, promptCodeWOSmooth, detectionType}, this, patchRedirect, false, 11452);
        if (proxy.isSupported) {
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("result", isDetectSuccess ? "success" : "fail");
            // A null failReason leaves fail_reason out, because JSONObject.put with a null value
            // removes the key.
            o.put("fail_reason", isDetectSuccess ? "" : failReason);
            o.put("error_code", errorCode);
            if (!TextUtils.isEmpty(detectionType))
                o.put("detection_type", detectionType);
            o.put("interrupt_times", interruptCount);
            // action_done is included only when LiveInfo exists.
            if (liveInfo != null)
                o.put("action_done", liveInfo.getActionDone());
            o.put("prompt_info", promptLog.toString());
            o.put("prompt_code", promptCode);
            o.put("prompt_code_wo_smooth", promptCodeWOSmooth);
            // record_policy echoes the flow params on every result event.
            o.put("record_policy", flow.getParams().recordPolicy);
            flow.sendEvent("face_detection_live_result", o);
        } catch (JSONException e) {
            // A JSON failure only prints its stack trace and sends nothing.
            e.printStackTrace();
        }
    }

    /**
     * Sends face_detection_prompt: "0" on every prompt change, "1" on stage-2 frames and "2" on
     * failure. The last two are sent only when motion codes are pending.
     */
    private void reportPrompt(String result) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 11482);
        if (proxy.isSupported) {
            return;
        }
        try {
            // "0" sends the prompt history. Any other value sends only if motion codes were
            // collected, then clears them.
            if (result.equals("0")) {
                JSONObject object = new JSONObject();
                object.put("prompt_info", promptLog.toString());
                object.put("prompt_result", result);
                flow.sendEvent("face_detection_prompt", object);
            } else {
                if (motionCodes.size() != 0) {
                    try {
                        int size = motionCodes.size();
                        // The code array is built but not sent; the event carries only the prompt
                        // text and result.
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            Integer data = motionCodes.get(i);
                            if (data != null)
                                array.put(data);
                        }
                        JSONObject object = new JSONObject();
                        object.put("prompt_info", promptLog.toString());
                        object.put("prompt_result", result);
                        flow.sendEvent("face_detection_prompt", object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Cleared even if sending failed, because the clear sits outside the inner
                    // try.
                    motionCodes.clear();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportFallback() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11471);
        if (proxy.isSupported) {
            return;
        }
        try {
            String actionName = null;
            // A null liveInfo throws here. The catch below then swallows the exception, and no
            // fallback event is sent.
            int method = liveInfo.getCurrentAction();
            if (method >= 0 && method < motionNames.length) {
                actionName = motionNames[method];
            }

            JSONObject o = new JSONObject();
            // fallback_reason is the current action's name. It is left out when the action index
            // is outside motionNames and the name is null.
            o.put("fallback_reason", actionName);
            o.put("fallback_cnt", String.valueOf(fallbackCount));
            flow.sendEvent("face_detection_fallback", o);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns stage changes into start and result events, only in verbose mode. Worked example:
     * stages -2, -1, 0, 1, 2, 1 send warmup_start; then warmup_result and waitface_start; then
     * waitface_result; then pend_result and action_start; then action_result and pend_start.
     */
    private void reportStage(int newStage, int overlaySmoothNew) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{newStage, overlaySmoothNew}, this, patchRedirect, false, 11455);
        if (proxy.isSupported) {
            return;
        }
        if (!InitParamHolder.getInstance().isVerbose()) {
            return;
        }
        //check warm up
        if (stage == -2 && newStage == -1) {
            flow.sendEvent("face_warmup_start", (JSONObject) null);
            CertLogger.info("FaceDetectFlow", "face warmup start");
        } else if (stage == -1 && newStage != -1) {
            try {
                // The warmup result is always marked success. Its stage log info comes from native
                // for stage -1.
                String info = faceLiveness.native_FL_GetStageLogInfo(nativeHandle, -1);
                JSONObject object = new JSONObject(info);
                object.put("result", "success");
                flow.sendEvent("face_warmup_result", object);
                CertLogger.info("FaceDetectFlow", "face_warmup_result:" + info);
            } catch (Exception e) {
                //ignore
            }
        }

        //check waitface
        if (stage != 0 && newStage == 0) {
            flow.sendEvent("face_waitface_start", (JSONObject) null);

            CertLogger.info("FaceDetectFlow", "face waitface start");
        } else if (stage == 0 && newStage != 0) {
            try {
                String info = faceLiveness.native_FL_GetStageLogInfo(nativeHandle, 0);
                JSONObject object = new JSONObject(info);
                if (object.has("result_code")) {
                    // A result_code in the stage log is turned into the failure title and added as
                    // fail_reason.
                    Pair<String, String> msg = getFailureMessage(object.getInt("result_code"));
                    object.put("fail_reason", msg.first);
                }
                flow.sendEvent("face_waitface_result", object);
                CertLogger.info("FaceDetectFlow", "face waitface result:" + info);
            } catch (Exception e) {
                //ignore
            }
        }

        //check action
        if (stage != 2 && newStage == 2) {
            // A pend result is sent only when coming straight from stage 1.
            if (stage == 1) {
                try {
                    String info = faceLiveness.native_FL_GetStageLogInfo(nativeHandle, 1);
                    JSONObject object = new JSONObject(info);
                    if (object.has("result_code")) {
                        Pair<String, String> msg = getFailureMessage(object.getInt("result_code"));
                        object.put("fail_reason", msg.first);
                    }
                    flow.sendEvent("face_pend_result", object);
                    CertLogger.info("FaceDetectFlow", "face pend result:" + info);
                } catch (Exception e) {
                    //ignore
                }
            }
            JSONObject object = new JSONObject();

            // Same code mapping as applyInitParam: native actions 4 and 5 are reported as 2 and 3.
            int code = overlaySmoothNew;
            if (code == 4) {
                code = 2;
            } else if (code == 5) {
                code = 3;
            }
            try {
                object.put("detection_type", code);
            } catch (Exception e) {
                //ignore
            }
            flow.sendEvent("face_action_start", object);
            CertLogger.info("FaceDetectFlow", "face action start");
        } else if (stage == 2 && newStage != 2) {
            // The action result is read from native for stage 2 before pend_start may follow.
            try {
                String info = faceLiveness.native_FL_GetStageLogInfo(nativeHandle, 2);
                JSONObject object = new JSONObject(info);
                if (object.has("result_code")) {
                    Pair<String, String> msg = getFailureMessage(object.getInt("result_code"));
                    object.put("fail_reason", msg.first);
                }
                flow.sendEvent("face_action_result", object);
                CertLogger.info("FaceDetectFlow", "face action result:" + info);
            } catch (Exception e) {
                //ignore
            }
            // pend_start is sent only when leaving stage 2 for stage 1; entering stage 1 from
            // elsewhere sends none.
            if (newStage == 1) {
                flow.sendEvent("face_pend_start", (JSONObject) null);
                CertLogger.info("FaceDetectFlow", "face pend start");
            }
        }

        // Saved after all the checks, so each transition is seen once.
        stage = newStage;
    }

    private void reportReflectionStart() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11450);
        if (proxy.isSupported) {
            return;
        }
        // If stage 5 was never reached, waitStartTime is 0 and the duration is the full epoch
        // time.
        long duration = System.currentTimeMillis() - waitStartTime;
        JSONObject o = new JSONObject();
        try {
            // Arrays.toString gives signed decimals, so opaque red 0xFFFF0000 appears as -65536.
            o.put("color_array", Arrays.toString(liveInfo.reflectionConfig.colors));
            o.put("color_count", String.valueOf(liveInfo.reflectionConfig.colorCount));
            o.put("wait_duration", duration);
        } catch (Exception e) {
            //ignore
        }
        flow.sendEvent("face_reflection_start", o);
        // A timestamp is recorded under the same name as the event.
        flow.recordTimestamp("face_reflection_start", "face_detect_timestamp");
    }

    private void reportReflectionColor(int showColor) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{showColor}, this, patchRedirect, false, 11483);
        if (proxy.isSupported) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            // The alpha byte is masked off, so 0xFFFF0000 is reported as "ff0000".
            o.put("show_color", Integer.toHexString(showColor & 0xffffff));
            o.put("reflection_show_frames", reflectionFrame);
            // Worked example: reflectionFrame 7 with framesPerColor 5 reports color index 1.
            o.put("reflection_color_index", (int) (reflectionFrame / liveInfo.reflectionConfig.framesPerColor));
        } catch (Exception e) {
            //ignore
        }

        flow.sendEvent("face_reflection_color_change", o);
        flow.recordTimestamp("face_reflection_color_change", "face_detect_timestamp");
    }

    private void reportReflectionEnd() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11462);
        if (proxy.isSupported) {
            return;
        }
        flow.sendEvent("face_reflection_end", (JSONObject) null);
        flow.recordTimestamp("face_reflection_end", "face_detect_timestamp");
    }

    /**
     * Private and called only from validateConfig after the enable key, so switch is fixed at 1.
     */
    private void reportLivenessConfig(LiveInfo.LivenessInfoConfig info) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{info}, this, patchRedirect, false, 11460);
        if (proxy.isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("switch", 1);
            if (info.detectType == LiveInfo.LivenessInfoConfig.DetectType.WHITE_BALANCE && info instanceof LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) {
                LiveInfo.LivenessInfoConfig.WhiteBalanceConfig whiteBalance = (LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) info;
                o.put("detect_type", "white_balance");
                o.put("color", whiteBalance.getColor());
                o.put("frame_num", whiteBalance.frameNum);
                o.put("thresh", whiteBalance.threshold);
                o.put("auto_blue", whiteBalance.autoBlue ? 1 : 0);
                // use_auto_blue is 1 only when autoBlue is set and the display factor flag is
                // enabled.
                o.put("use_auto_blue", whiteBalance.autoBlue ? (CameraFactory.DisplayFactorFlag.isEnabled() ? 1 : 0) : 0);
            }
        } catch (Exception e) {
            //ignore
        }
        flow.sendEvent("face_side_channel_detect_set_params", o);
    }

    private void reportSideChannelStart() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11472);
        if (proxy.isSupported) {
            return;
        }
        // Without a livenessInfoConfig neither the event nor the timestamp is recorded.
        if (liveInfo.livenessInfoConfig == null) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            // switch follows enabled, so a disabled config still sends a start event, with switch
            // 0.
            o.put("switch", liveInfo.livenessInfoConfig.enabled ? 1 : 0);
            if (liveInfo.livenessInfoConfig.detectType == LiveInfo.LivenessInfoConfig.DetectType.WHITE_BALANCE && liveInfo.livenessInfoConfig instanceof LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) {
                LiveInfo.LivenessInfoConfig.WhiteBalanceConfig whiteBalance = (LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) liveInfo.livenessInfoConfig;
                o.put("detect_type", "white_balance");
                o.put("color", whiteBalance.getColor());
                o.put("frame_num", whiteBalance.frameNum);
                o.put("thresh", whiteBalance.threshold);
                o.put("auto_blue", whiteBalance.autoBlue ? 1 : 0);
                o.put("use_auto_blue", whiteBalance.autoBlue ? (CameraFactory.DisplayFactorFlag.isEnabled() ? 1 : 0) : 0);
            }
        } catch (Exception e) {
            //ignore
        }
        flow.sendEvent("face_side_channel_detect_start", o);
        flow.recordTimestamp("face_side_channel_detect_start", "face_detect_timestamp");
    }

    private void reportSideChannelResult(boolean isPass, float score, String reason) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{(byte) (isPass ? 1 : 0), score, reason}, this, patchRedirect, false, 11477);
        if (proxy.isSupported) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            // result is 0 for a pass and 1 for a failure. A pass carries the score, and a failure
            // carries the reason and frame counts.
            o.put("result", isPass ? 0 : 1);
            if (isPass) {
                o.put("score", score);
            } else {
                // reason is null when a native verdict fails, and then fail_reason is left out of
                // the event.
                o.put("fail_reason", reason);
                o.put("smash_frame", smashFrame);
                o.put("sdk_frame", sdkFrame);
                if (!TextUtils.isEmpty(errorStack)) {
                    o.put("error_stack", errorStack);
                }
            }
            // A missing livenessInfoConfig leaves out switch and the white-balance fields.
            if (liveInfo.livenessInfoConfig != null) {
                o.put("switch", liveInfo.livenessInfoConfig.enabled ? 1 : 0);
                if (liveInfo.livenessInfoConfig.detectType == LiveInfo.LivenessInfoConfig.DetectType.WHITE_BALANCE) {
                    LiveInfo.LivenessInfoConfig.WhiteBalanceConfig whiteBalance = (LiveInfo.LivenessInfoConfig.WhiteBalanceConfig) liveInfo.livenessInfoConfig;
                    o.put("detect_type", "white_balance");
                    o.put("color", whiteBalance.getColor());
                    o.put("frame_num", whiteBalance.frameNum);
                    o.put("thresh", whiteBalance.threshold);
                    o.put("auto_blue", whiteBalance.autoBlue ? 1 : 0);
                    o.put("use_auto_blue", whiteBalance.autoBlue ? (CameraFactory.DisplayFactorFlag.isEnabled() ? 1 : 0) : 0);
                }
            }
            // Measured from startTime, which is set on the run's first motion-detecting frame.
            o.put("duration", System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            //ignore
        }
        // 侧信道结果
        flow.sendEvent("face_side_channel_detect_result", o);
        flow.recordTimestamp("face_side_channel_detect_result", "face_detect_timestamp");
    }

    /**
     * Used by the FaceLiveness listener and for best frames during reflection. The three values go
     * out unchanged.
     */
    private void reportNativeEvent(String event, int code, String msg) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{event, code, msg}, this, patchRedirect, false, 11467);
        if (proxy.isSupported) {
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("event", event);
            o.put("code", code);
            o.put("message", msg);
        } catch (Exception e) {
            //ignore
        }
        flow.sendEvent("face_detection_native_event", o);
    }

    private Pair<String, String> getFailureMessage(int finalResult) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{finalResult}, this, patchRedirect, false, 11453);
        if (proxy.isSupported) {
            return (Pair<String, String>) proxy.result;
        }
        // Codes other than 2, 3 and 9 keep the generic failure title and tip. context must be set,
        // so this needs initialize first.
        String title = context.getString(R.string.byted_detect_failure);
        String tip = context.getString(R.string.byted_please_action_correctly);
        if (finalResult == 3) {//超时没动作
            title = context.getString(R.string.byted_action_over_time);
            // Without LiveInfo the tip uses an interval of 10.
            int interval = liveInfo == null ? 10 : liveInfo.maxCountdown;
            // Worked example: maxCountdown 15 formats 15 into the in-time tip.
            tip = context.getString(R.string.byted_please_action_in_time, interval);
        } else if (finalResult == 2) {//超时无人脸
            title = context.getString(R.string.byted_detect_no_face);
            tip = context.getString(R.string.byted_detect_over_time);
        } else if (finalResult == 9) {//质量问题
            title = context.getString(R.string.byted_detect_no_face);
            tip = context.getString(R.string.byted_detect_quality_error);
        }
        return new Pair<>(title, tip);
    }

    private void setScreenBrightness(float value) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{value}, this, patchRedirect, false, 11473);
        if (proxy.isSupported) {
            return;
        }
        // Brightness can only be changed through an Activity window. Any other context makes this
        // a no-op.
        if (context instanceof Activity) {
            // The override applies to this window only and leaves the system setting untouched.
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // screenBrightness runs from 0 to 1, with 1 being full. A negative value hands control
            // back to the system setting.
            lp.screenBrightness = value;
            window.setAttributes(lp);
        }
    }

    private float getScreenBrightness() {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 11465);
        if (proxy.isSupported) {
            return ((Number) proxy.result).floatValue();
        }
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // This is the window's override, not the system brightness.
            return lp.screenBrightness;
        }
        // -1 means not an Activity. release() treats -1 as nothing to restore.
        return -1;
    }
}
