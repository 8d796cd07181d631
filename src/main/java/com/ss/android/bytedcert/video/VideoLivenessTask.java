/*
 * Runs a video liveness check: camera frames passed to processFrame are throttled and scored by a
 * native FaceLiveness handle. While the returned prompt stays at index 6, the task records an MP4
 * and shows a number code one digit per second for the user to read. init must succeed first,
 * because it creates the native handle, loads its model, binds the two TextViews and installs the
 * recorder listener. Recording moves a shared state field through 0, 1, 2 and 3 via startRecord,
 * the recorder's onPrepared and onStopped callbacks, and stopRecord, with timers posted on
 * tipView. A finished recording is either handed to the StatusListener for upload or deleted.
 */
package com.ss.android.bytedcert.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.StatusListener;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.cvlibrary.FaceLiveness;
import com.ss.android.bytedcert.media.video.recorder.FrameRecorder;
import com.ss.android.bytedcert.media.video.recorder.VideoRecorder;
import com.ss.android.bytedcert.live.base.AudioCommandSender;
import com.ss.android.bytedcert.manager.AutoTestManager;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.dialog.ResultCallback;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.constants.CertConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLivenessTask extends AudioCommandSender {
    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    private ResultCallback dialog;
    private StatusListener uploader;
    private FaceDetectFlow flow;
    private TextView taskBoard;
    private TextView tipView;
    private FaceLiveness faceLiveness = null;
    private String[] promptInfos;
    private Runnable timeoutTask;
    private Runnable charRevealTask;
    private FrameRecorder recorder;
    final String resourceDir = "res/action_liveness/";
    /**
     * Zero means no native handle exists, either before init or after release; every method that
     * calls into FaceLiveness returns -1 while it is zero.
     */
    private volatile long nativeHandle = 0;
    /**
     * Gates analysis in processFrame. It is cleared by the recording timeout, by revealing past
     * the last digit, and by the failure dialog, and set again by init, reset and an interrupted
     * recording.
     */
    private volatile boolean detecting = false;
    /**
     * Recording state: 0 means idle, 1 means startRecord was called, 2 means the recorder reported
     * onPrepared, and 3 means a stop was requested. onStopped returns it to 0.
     */
    private volatile int state = 0;
    /**
     * Counts recordings cut short by a prompt other than index 6; a value above 5 ends the check
     * with the timeout dialog.
     */
    private volatile int interruptCount = 0;
    private int pendingIndex = -1;
    /**
     * Time of the last analysed frame. Frames closer than 500 ms to it are skipped.
     */
    private long lastFrameTime = 0;
    /**
     * Time of the first analysed frame, used for the 30 second overall limit; 0 means no frame has
     * been analysed yet.
     */
    private long startTime = 0;
    /**
     * Digits revealed to the user during recording. onLiveInfo replaces them when a non-empty
     * readNumber arrives, and their length sets how many reveal steps run.
     */
    private String numberCode = "0000";
    private int revealIndex = 0;
    /**
     * Null until the first report, so the first call to reportResult always sends an event.
     */
    private Boolean lastPromptResult = null;
    private final String[] actionNames = new String[] {"blink", "open_mouth", "nod", "shake_head"};
    private final String[] statusMessages = new String[] {
            "检测尚未完成", "检测成功", "超时未检测到第一张有效人脸", "单个动作超时", "人脸丢失超过最大允许次数",
            "人脸REID超时", "做错动作，可能是视频攻击", "静默活体检测失败", "过程中人脸不一致"
    };
    private boolean shouldUpload;
    private String promptText = "";
    private String videoPath;
    private String defaultNumber = "0";
    private String extraParam = "";
    /**
     * Prompt indices seen so far, with consecutive repeats collapsed; reported as a JSON array.
     */
    private List<Integer> promptHistory = new ArrayList<>();

    /**
     * Static, so it is shared by every instance; getTag returns it.
     */
    public static String currentTag;

    @Override
    public int init(Context context, Bundle data) {
        // Each method first asks PatchProxy and, when the result is supported, returns that result
        // instead of running its own body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, data}, this, quickRedirect, false, 12113);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        this.context = context;
        // The context is cast to ResultCallback, StatusListener and later Activity, so it must
        // implement all three or these casts throw.
        dialog = (ResultCallback) context;
        uploader = (StatusListener) context;
        String id = data.getString("flow_id");
        if (TextUtils.isEmpty(id)) {
            CertLogger.error("VideoLivenessTask", "args error");
            return 1;
        }
        // The flow id must resolve to a FaceDetectFlow; any other result, or a missing id, makes
        // init return 1 before any native work.
        JsCallback result = BytedCertManager.getInstance().getResult(id);
        if (result instanceof FaceDetectFlow) {
            flow = (FaceDetectFlow) result;
        } else {
            CertLogger.error("VideoLivenessTask", "flow error");
            return 1;
        }
        String[] res = context.getResources().getStringArray(R.array.byted_liveness_prompt_info);
        promptInfos = res;
        faceLiveness = new FaceLiveness();
        nativeHandle = faceLiveness.native_FL_CreateHandler();
        if (nativeHandle == 0) {
            CertLogger.info("VideoLivenessTask", "Create handle err: " + nativeHandle);
            return 1;
        }
        // The model asset is copied into app files storage and the native side loads it from that
        // path.
        String localModel = "res/action_liveness/" + FaceLiveness.native_FL_GetModelName();
        CertFileUtils.copyAssetToFile(context, localModel);
        String modelPath = CertFileUtils.getFilesDirPath(context, localModel);
        int moduleResult = faceLiveness.native_FL_SetModule(nativeHandle, modelPath);
        if (moduleResult != 0) {
            CertLogger.error("VideoLivenessTask",
                    " err SetModle in FaceLiveness, code: " + moduleResult);
            // On code -5 the copied model file is deleted before the error code is returned to the
            // caller.
            if (moduleResult == -5) {
                File file = new File(modelPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            return moduleResult;
        }

        Activity activity = (Activity) context;
        taskBoard = activity.findViewById(R.id.tv_task_board);
        float textSize = flow.getEnv().getTextSize();
        if (textSize > 0) {
            taskBoard.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        float adaptiveSize = UiUtils.getAdaptiveSize(context);
        float offset = adaptiveSize;

        // Screens with a height/width ratio below 1.6 lift the task board by the adaptive size
        // plus 50 dp; taller screens use 82 dp. For example, 1080x1920 gives about 1.78, so the 82
        // dp branch applies.
        if ((float) UIUtils.getScreenHeight(context) / UIUtils.getScreenWidth(context) < 1.6f) {
            offset += UIUtils.dip2Px(context, 50);
            taskBoard.setTranslationY(-(int) offset);
        } else {
            offset += UIUtils.dip2Px(context, 82);
            taskBoard.setTranslationY(-(int) offset);
        }

        taskBoard.setVisibility(View.VISIBLE);
        ThemeConfig theme = flow.getEnv();
        taskBoard.setTextColor(theme.getTextColor());
        tipView = activity.findViewById(R.id.tv_tip_under_cicle);

        // The tip under the circle is pushed down by the adaptive size plus 50 dp, mirroring the
        // board above it.
        offset = adaptiveSize;
        offset += UIUtils.dip2Px(context, 50);

        tipView.setTranslationY((int) offset);
        tipView.setVisibility(View.VISIBLE);
        tipView.setTextColor(theme.getTextColor());

        detecting = true;

        recorder = new VideoRecorder();
        // Setting lastFrameTime half a second ahead delays the first analysis. Init at t=10000
        // gives 10500, so frames are skipped until t=11000.
        lastFrameTime = System.currentTimeMillis() + 500;
        startTime = 0;
        revealIndex = 0;
        interruptCount = 0;
        shouldUpload = false;
        recorder.setListener(new FrameRecorder.RecorderListener() {
            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12087).isSupported) {
                    return;
                }
                // The first digit appears 1 s after the recorder is ready. Each later digit
                // follows 1 s after the previous one through revealNextChar.
                tipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12084).isSupported) {
                            return;
                        }
                        revealNextChar();
                    }
                }, 1000);
                // After 6 s of recording, detection stops and the recording is stopped with
                // upload. With the default four digits, revealed at 1 to 4 s, the reveal loop has
                // already cleared detecting at 5 s.
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12085).isSupported) {
                            return;
                        }
                        detecting = false;
                        state = 3;
                        stopRecord(true);
                    }
                };
                tipView.postDelayed(timeoutTask, 6000);
                // State becomes 2 only after the timers are scheduled; processFrame feeds frames
                // to the recorder only in this state.
                state = 2;
            }

            @Override
            public void onStopped() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12086).isSupported) {
                    return;
                }
                // shouldUpload was set by stopRecord just before recorder.stop, so it reflects the
                // stop that produced this callback.
                if (shouldUpload) {
                    uploadVideo();
                } else {
                    CertFileUtils.deleteFile(videoPath);
                }
                state = 0;
            }
        });

        return 0;
    }

    @Override
    public int release() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12105);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns -1 when there is no handle, so a second release does nothing.
        if (nativeHandle == 0) {
            return -1;
        }
        if (tipView != null) {
            tipView.removeCallbacks(timeoutTask);
        }
        // An active recording is stopped without upload before the native handle is freed.
        if (state == 2) {
            state = 3;
            stopRecord(false);
        }
        int releaseResult = faceLiveness.native_FL_ReleaseHandle(nativeHandle, CameraDisplay.debug, extraParam);
        nativeHandle = 0;
        return releaseResult;
    }

    @Override
    public int reset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12099);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (nativeHandle == 0) {
            return -1;
        }
        // Re-arms the same counters and throttle as init but leaves state, the recorder and
        // numberCode as they are.
        detecting = true;
        lastFrameTime = System.currentTimeMillis() + 500;
        startTime = 0;
        revealIndex = 0;
        interruptCount = 0;
        shouldUpload = false;
        return faceLiveness.native_FL_ResetHandle(nativeHandle, CameraDisplay.debug, extraParam);
    }

    @Override
    public int onLiveInfo(LiveInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { info }, this, quickRedirect, false, 12103);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // An empty readNumber keeps the previous code, so the default "0000" remains unless a
        // value is supplied.
        if (!TextUtils.isEmpty(info.readNumber)) {
            numberCode = info.readNumber;
        }

        int supported = info.paramValue;
        int result;

        CertLogger.info("debug1 face liveness", "SetParam");

        if (nativeHandle == 0) {
            return -1;
        }
        // Only paramValue varies here; a non-zero native code is returned as is.
        result = faceLiveness.native_FL_SetParamFromBytes(nativeHandle, 1, 1, supported, 0, 0, 0);
        if (result != 0) {
            return result;
        }
        return 0;
    }

    @Override
    public int setConfig(int[] keys, float[] values) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { keys, values }, this, quickRedirect, false, 12107);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result;

        CertLogger.info("debug1 face liveness", "SetParam");

        if (nativeHandle == 0) {
            return -1;
        }
        // Null or empty arrays return 0 without any native call. Otherwise keys[i] is paired with
        // values[i], and the first non-zero code is returned at once.
        if (keys == null || keys.length == 0 || values == null || values.length == 0) {
            return 0;
        }

        for (int i = 0; i < keys.length; i++) {
            result = faceLiveness.native_FL_SetConfigFloat(nativeHandle, keys[i], values[i]);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public int processFrame(final byte[] frame, int mode, byte[] shape, final int imageW, final int imageH) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { frame, Integer.valueOf(mode), shape, Integer.valueOf(imageW), Integer.valueOf(imageH) }, this, quickRedirect, false,
                12108);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        // While recording, every incoming frame goes to the recorder on a background thread with a
        // microsecond timestamp, before the throttle below, so throttling does not drop recorded
        // frames.
        if (state == 2) {
            ThreadPlus.submitRunnable(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12090).isSupported) {
                        return;
                    }
                    recorder.feedFrame(frame, frame.length, System.nanoTime() / 1000);
                }
            });
        }

        if (!detecting) {
            return -1;
        }

        // At most one analysis every 500 ms. Skipped frames return -1.
        long tick = System.currentTimeMillis();
        if (tick - lastFrameTime < 500) {
            return -1;
        }
        lastFrameTime = tick;
        if (startTime == 0) {
            startTime = tick;
        }

        // The row stride passed to the native call assumes 4 bytes per pixel.
        int texSize = imageW * 4;
        if (nativeHandle == 0) {
            return -1;
        }

        int[] cost = new int[2];
        int result = -1;
        // In auto-test mode, an image from AutoTestManager, with its own size, replaces the camera
        // frame.
        if (AutoTestManager.getInstance().isAutoTest()) {
            AutoTestManager.outputLog("start videoLiveness");
            try {
                AutoTestManager.getInstance().initHook();
            } catch (Exception e) {
                AutoTestManager.outputLog("init hook fail");
                e.printStackTrace();
            }
            byte[] argb = AutoTestManager.getInstance().getAutoTestFace();
            if (argb == null) {
                return -1;
            }
            AutoTestManager manager = AutoTestManager.getInstance();
            byte[] autoTestFace = manager.getAutoTestFace();
            if (autoTestFace == null || autoTestFace.length <= 0) {
                return -1;
            }
            // While the flow is idle the frame is not analysed and 0 is returned.
            if (flow.isIdle()) {
                return 0;
            }

            result = faceLiveness.native_FL_doFaceQuality(nativeHandle, autoTestFace, 0, manager.getImageW(),
                    manager.getImageH(), manager.getImageW() * 4, mode, cost);
        } else {
            if (flow.isIdle()) {
                return 0;
            }
            result = faceLiveness.native_FL_doFaceQuality(nativeHandle, frame, 0, imageW, imageH, texSize, mode, cost);
        }

        if (result != 0) {
            CertLogger.error("VideoLivenessTask", "faceLiveness.native_FL_doFaceQuality :" + result);
            return result;
        }
        // The native call fills cost with the status, which is returned at the end, and the prompt
        // code.
        int status = cost[0];
        int prompt = cost[1];

        promptText = "";
        // prompt codes start at 101 and map onto the prompt string array
        int index = prompt - 101;

        CertLogger.error("VideoLivenessTask", "faceLiveness.native_FL_doFaceQuality prompt:" + prompt);

        // Prompt codes outside the prompt array return -1; the task board text is then not updated
        // for this frame.
        if (index < 0 || index >= promptInfos.length) {
            return -1;
        }

        promptText = promptInfos[index];

        // Only changes are recorded. For example, indices 3, 3, 6, 6, 3 produce [3, 6, 3].
        if (promptHistory.isEmpty()) {
            promptHistory.add(index);
        } else if (promptHistory.get(promptHistory.size() - 1) != index) {
            promptHistory.add(index);
        }

        // Any prompt other than index 6 interrupts recording; index 6 reports success and starts
        // recording if the state is idle.
        if (index != 6) {
            if (state == 2) {
                tipView.removeCallbacks(timeoutTask);
                state = 3;
                // The stop runs on the UI thread without upload and re-enables detection, so the
                // user can retry.
                tipView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12091).isSupported) {
                            return;
                        }
                        detecting = true;
                        stopRecord(false);
                    }
                });
                interruptCount++;
                CertLogger.error("VideoLivenessTask", "video record " + "interruptTime " + interruptCount);
                long costTime = System.currentTimeMillis() - startTime;
                CertLogger.error("VideoLivenessTask", "video total costTime " + costTime);
                // For example, the sixth interruption, or one arriving more than 30 s after the
                // first analysed frame, shows the timeout dialog with code 2.
                if (interruptCount > 5 || costTime > 30 * 1000) {
                    tipView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12092).isSupported) {
                                return;
                            }
                            detecting = false;
                            String title = getErrorMessage(2);
                            String message = getMessage(2);
                            dialog.onResult((Activity) context, title, message, 2);
                        }
                    });
                }
            } else if (state == 0) {
                long costTime = System.currentTimeMillis() - startTime;
                CertLogger.error("VideoLivenessTask", "video total costTime " + costTime);
                if (costTime > 30 * 1000) {
                    tipView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12093).isSupported) {
                                return;
                            }
                            detecting = false;
                            String title = getErrorMessage(2);
                            String message = getMessage(2);
                            dialog.onResult((Activity) context, title, message, 2);
                        }
                    });
                }
            }
            reportResult(false);
        } else {
            reportResult(true);

            // State 1, set by startRecord, keeps later index 6 frames from starting a second
            // recording before onPrepared.
            if (state == 0) {
                startRecord(imageW, imageH);
            }
            // During a good pose the board shows the read-number instruction instead of the prompt
            // text.
            promptText = context.getString(R.string.byted_detect_read_number);
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            // The board text is set on the UI thread because processFrame may run elsewhere.
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12094).isSupported) {
                    return;
                }
                if (taskBoard != null) {
                    taskBoard.setText(promptText);
                }
            }
        });
        return status;
    }

    private void reportResult(boolean success) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(success ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, 12111).isSupported) {
            return;
        }
        // Sends an event only when the outcome changes. For example, fail, fail, success sends two
        // events.
        if (lastPromptResult != null && success == lastPromptResult) {
            return;
        }

        lastPromptResult = success;

        JSONObject data = new JSONObject();
        try {
            data.put("video_prompt_result", success ? "success" : "fail");
            data.put("video_prompt_info", getPromptHistoryJson());
        } catch (Exception ignored) {
        }
        flow.sendEvent("face_detection_video_quality", data);
    }

    @Override
    public String getErrorMessage(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(i) }, this, quickRedirect, false, 12100);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Code 2 maps to the timeout title, 3 to the upload failure title, and anything else to
        // the generic video failure title.
        switch (i) {
            case 2 :
                return context.getString(R.string.byted_detect_over_time_title);
            case 3 :
                return context.getString(R.string.byted_detect_upload_fail_title);
            default :
                return context.getString(R.string.byted_detect_video_fail_title);
        }
    }

    public String getMessage(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { Integer.valueOf(i) }, this, quickRedirect, false, 12106);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (i == 2) {
            return context.getString(R.string.byted_detect_over_time_msg);
        }
        if (i == 3) {
            return context.getString(R.string.byted_detect_upload_fail_msg);
        }
        // Codes other than 2 and 3 are compared with the first element of the CertConstants pairs;
        // unmatched codes fall back to the generic failure title string.
        if (i == CertConstants.ErrorConstants.VIDEO_LIVENESS_FAIL.first) {
            return context.getString(R.string.byted_detect_video_liveness_fail_msg);
        } else if (i == CertConstants.ErrorConstants.VERIFY_FAILED.first) {
            return context.getString(R.string.byted_detect_verify_fail_msg);
        }
        return context.getString(R.string.byted_detect_video_fail_title);
    }

    @Override
    public String getTag() {
        return currentTag;
    }

    public void startRecord(int width, int height) {
        if (PatchProxy.proxy(new Object[] { Integer.valueOf(width), Integer.valueOf(height) }, this,
                quickRedirect, false, 12102).isSupported) {
            return;
        }
        // The output file is a generated name plus "_src.mp4" in files storage. prepare leads to
        // onPrepared, which moves state to 2.
        state = 1;
        String name = FileNameUtils.generateFileName();
        name = name + "_src.mp4";
        videoPath = CertFileUtils.getFilesDirPath(context, name);
        CertLogger.info("VideoLivenessTask", "start record " + videoPath);
        recorder.start(context, width, height, videoPath, 15);
        recorder.prepare();
    }

    public void stopRecord(final boolean upload) {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf(upload ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, 12109).isSupported) {
            return;
        }
        CertLogger.error("VideoLivenessTask", "stopRecord upload =" + upload);

        // The digit reveal is cancelled and hidden at once, but the recorder stops only 500 ms
        // later.
        hideTip();
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12095).isSupported) {
                    return;
                }
                shouldUpload = upload;
                recorder.stop();
            }
        }, 500);
    }

    public void revealNextChar() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12110).isSupported) {
            return;
        }
        // Reveal steps stop as soon as recording is no longer in state 2.
        if (state != 2) {
            return;
        }
        // Once every digit has been shown, analysis stops. For a four-digit code this happens when
        // revealIndex reaches 4.
        if (revealIndex > numberCode.length() - 1) {
            CertLogger.error("VideoLivenessTask", "show last number, stop detect");
            detecting = false;
            return;
        }

        tipView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12096).isSupported) {
                    return;
                }
                // Shows the first revealIndex + 1 digits and pads the rest. With "1234" and
                // revealIndex 1, the tip reads "1 2 · ·".
                String textRaw = numberCode.substring(0, revealIndex + 1);
                String text = spacedText(textRaw, numberCode.length());
                tipView.setText(text);
                tipView.setVisibility(View.VISIBLE);
            }
        });

        charRevealTask = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12097).isSupported) {
                    return;
                }
                revealIndex++;
                revealNextChar();
            }
        };

        // This runnable is stored so that hideTip can cancel the next step.
        tipView.postDelayed(charRevealTask, 1000);
    }

    public void hideTip() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12112).isSupported) {
            return;
        }
        // Resetting revealIndex makes the next recording start from the first digit.
        tipView.removeCallbacks(charRevealTask);
        revealIndex = 0;
        tipView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12088).isSupported) {
                    return;
                }
                tipView.setVisibility(View.GONE);
            }
        });

    }

    public String spacedText(String text, int length) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { text, Integer.valueOf(length) }, this, quickRedirect, false,
                12114);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        // Positions beyond text are filled with a dot, and a space separates positions but does
        // not trail. For example, "12" with length 4 gives "1 2 · ·".
        for (int i = 0; i < length; i++) {
            if (i < text.length()) {
                sb.append(String.valueOf(text.charAt(i)));
            } else {
                sb.append("·");
            }
            if (i != length - 1) {
                sb.append(" ");
            }
        }

        return sb.toString();
    }

    public void uploadVideo() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12104).isSupported) {
            return;
        }
        // The path is stored on the flow's broadcast manager before notifying. An MP4 that fails
        // the validity check is still reported, but 1 s later.
        flow.getBroadcastManager().videoPath = videoPath;
        if (CertFileUtils.isValidMp4(videoPath)) {
            uploader.onStatusChanged(videoPath, 3);
        } else {
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12089).isSupported) {
                        return;
                    }
                    uploader.onStatusChanged(videoPath, 3);
                }
            }, 1000);
        }
    }

    public String getPromptHistoryJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 12101);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns "" when no prompt was seen, otherwise a JSON array string such as "[3,6,3]";
        // null entries are skipped.
        if (promptHistory == null || promptHistory.isEmpty()) {
            return "";
        }
        int size = promptHistory.size();
        JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
            Integer item = promptHistory.get(i);
            if (item != null) {
                array.put(item);
            }
        }
        return array.toString();
    }
}
