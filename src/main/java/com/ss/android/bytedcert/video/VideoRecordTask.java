/*
 * Records a face-checked video and hands it to a preview screen. initialize creates a native
 * face-liveness handle, loads its model from assets and wires a recorder whose listener updates
 * recordState and posts messages to a main-looper handler. onFrame runs a face-quality check on
 * each frame it receives. Before recording it pushes changed prompt text to the host; while
 * recording it counts frames that have a prompt and passes a copy of each frame to a background
 * encoder. stopRecord(true) ends in checkFaceAndFinish, which waits for a valid MP4, while
 * stopRecord(false) ends in stopRecordUi; the context passed to initialize must implement
 * VideoUploadCallback.
 */
package com.ss.android.bytedcert.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.cvlibrary.FaceLiveness;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.cert.info.CertDialog;
import com.ss.android.bytedcert.media.video.recorder.FrameRecorder;
import com.ss.android.bytedcert.media.video.recorder.VideoRecorder;
import com.ss.android.bytedcert.live.base.AudioCommandSender;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.CertFileUtils;
import com.ss.android.bytedcert.utils.FileNameUtils;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.constants.CertConstants;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class VideoRecordTask extends AudioCommandSender implements WeakHandler.IHandler
{
    /**
     * Codes that get one shared face prompt in the pre-recording branch of onFrame. Other codes
     * index prompts at code minus 101, so code 107 reads prompts[6].
     */
    private static final List<Integer> genericPromptCodes = Arrays.asList(103, 104, 106, 110, 111);

    private final int msgCheckFace = 11112;
    private final int msgStopUi = 11113;
    private FaceLiveness faceLiveness = null;
    /**
     * Zero means there is no native handle; release and reset then return -1 without a native
     * call.
     */
    private volatile long handle = 0;
    private Context context;
    private final CertDialog videoSession;
    private FrameRecorder recorder;
    /**
     * Holds the last prompt sent to the host, so updateProgress fires only when the text changes.
     */
    private volatile String lastPrompt = "";
    private String[] prompts;

    // 0 none, 1 starting, 2 recording, 3 stopping
    private volatile int recordState = 0;
    /**
     * Set by startRecord; later deleted, validated or handed to the session.
     */
    private String videoPath;
    /**
     * Read by the recorder's onStopped to choose between the finish path (msgCheckFace) and the
     * retry path (msgStopUi).
     */
    private boolean finishOnStop;
    /**
     * Bound to the main looper, so handleMsg and every postDelayed runnable here run on the main
     * thread.
     */
    private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    private int retryCount = 0;
    /**
     * Counts frames during recording whose prompt is non-empty; an empty prompt sets it back to
     * zero.
     */
    private int noFaceFrames = 0;

    public VideoRecordTask(CertDialog videoSession)
    {
        this.videoSession = videoSession;
    }

    @Override
    public int initialize(Context context, Bundle params)
    {
        if (context == null)
        {
            return -1;
        }
        this.context = context;

        prompts = this.context.getResources().getStringArray(R.array.byted_liveness_prompt_info);

        faceLiveness = new FaceLiveness();

        handle = faceLiveness.native_FL_CreateHandler();

        if (handle == 0)
        {
            CertLogger.info("VideoRecordTask", "Create handle err: " + handle);
            return 1;
        }

        // The model is copied from assets into the app files directory, and the native side loads
        // it from that path.
        String assetsModelPath = "res/action_liveness/" + FaceLiveness.native_FL_GetModelName();

        CertFileUtils.copyAssetToFile(context, assetsModelPath);

        String modelPath = CertFileUtils.getFilesDirPath(context, assetsModelPath);

        int ret = faceLiveness.native_FL_SetModule(handle, modelPath);

        if (ret != 0)
        {
            CertLogger.error("VideoRecordTask", " err SetModle in FaceLiveness, code: " + ret);
            // On -5 the copied model file is also deleted before the error is returned.
            if (ret == -5)
            {
                File file = new File(modelPath);
                if (file.exists())
                {
                    file.delete();
                }
            }
            return ret;
        }

        // The recorder exists only when initialize reached this point; stopRecord checks for null
        // for this reason.
        recorder = new VideoRecorder();
        finishOnStop = false;
        recorder.setListener(new FrameRecorder.RecorderListener()
        {
            @Override
            public void onPrepared()
            {
                CertLogger.error("RecordState", "onPrepared recordState = RECORD_STATE.RECORDING;");
                // From here on onFrame takes the recording branch and encodes frames.
                recordState = 2;
            }

            @Override
            public void onStopped()
            {
                CertLogger.error("RecordState", "onStop listener");
                if (finishOnStop)
                {
                    // Sending through the handler makes the follow-up run on the main looper,
                    // whatever thread calls onStopped.
                    handler.sendEmptyMessage(msgCheckFace);
                }
                else
                {
                    handler.sendEmptyMessage(msgStopUi);
                }
            }
        });

        return 0;
    }

    @Override
    public void handleMsg(Message msg)
    {
        if (msg.what == msgCheckFace)
        {
            // Drops any duplicate of the same message still queued, so the follow-up runs once.
            handler.removeMessages(msgCheckFace);
            checkFaceAndFinish();
        }
        else if (msg.what == msgStopUi)
        {
            handler.removeMessages(msgStopUi);
            stopRecordUi();
        }
    }

    private void stopRecordUi()
    {
        CertLogger.error("VideoRecordTask", "stop record ui");
        // The partial recording is discarded before the host is asked to retry.
        if (!TextUtils.isEmpty(videoPath))
        {
            CertFileUtils.deleteFile(videoPath);
        }
        ((VideoUploadCallback) context).dismissDialog();
        ((VideoUploadCallback) context).onVideoRetry();
    }

    private void checkFaceAndFinish()
    {
        CertLogger.error("VideoRecordTask", "face compare change to PlayFragment ");
        // On success retryCount goes back to 0 and the session gets the path before the preview
        // fragment is shown.
        if (CertFileUtils.isValidMp4(videoPath))
        {
            retryCount = 0;
            videoSession.setVideoPath(videoPath);
            ((VideoUploadCallback) context).dismissDialog();
            ((VideoUploadCallback) context).showFragment("preview");
        }
        else
        {
            // the file is checked again every second, at most three more times
            if (retryCount >= 3)
            {
                retryCount = 0;
                // Passes -1 as the code because no face-quality result applies when the file
                // itself is bad.
                showNoFaceDialog(-1);
            }
            else
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        retryCount++;
                        checkFaceAndFinish();
                    }
                }, 1000L);
            }
        }
    }

    @Override
    public int release()
    {
        CertLogger.error("VideoRecordTask", "release ");
        // Stops recording with a reset while the handle is still valid, then frees the handle and
        // zeroes it so later calls return -1.
        stopRecord(false);
        if (handle == 0)
        {
            return -1;
        }
        int ret = faceLiveness.native_FL_ReleaseHandle(handle, CameraDisplay.debug, "");
        handle = 0;
        return ret;
    }

    @Override
    public int reset()
    {
        retryCount = 0;
        finishOnStop = false;
        noFaceFrames = 0;
        // Cancels a pending finish check so a stale stop cannot open the preview.
        handler.removeMessages(msgCheckFace);
        if (handle == 0)
        {
            return -1;
        }
        return faceLiveness.native_FL_ResetHandle(handle, CameraDisplay.debug, "");
    }

    @Override
    public int onFrame(byte[] frame, int rotation, byte[] outrgba, int width, int height)
    {
        if (videoSession.isPaused())
        {
            return 0;
        }

        // The native call writes its result code into acts[1]; codes of 101 and above carry a
        // prompt.
        int[] acts = new int[2];

        // The row stride is width * 4, so a width of 640 gives 2560.
        faceLiveness.native_FL_doFaceQuality(handle, frame, 0, width, height
                , width * 4, rotation, acts);

        int ret = acts[1];

        if (recordState == 2)
        {
            // 录像的过程中，检测是否检测到人脸，未检测到连续 x 帧，停止录像
            if (ret >= 101)
            {
                String prompt = prompts[ret - 101];
                if (TextUtils.isEmpty(prompt))
                {
                    // An empty prompt for the code counts as a good frame and restarts the run.
                    noFaceFrames = 0;
                }
                else
                {
                    noFaceFrames ++;
                    if (noFaceFrames >= 100) // 没有检测到人脸，连续 x 帧后停止录制
                    {
                        // showNoFaceDialog calls stopRecord(false), which resets noFaceFrames and
                        // sets recordState to 3, so the dialog is raised once and not on every
                        // later frame.
                        showNoFaceDialog(ret);
                    }
                }

            }

            // The background task encodes its own snapshot, so it is unaffected by later changes
            // to the caller's array; the timestamp is in microseconds.
            byte[] copy = new byte[frame.length];

            System.arraycopy(frame, 0, copy, 0, frame.length);

            ThreadPlus.submitRunnable(new Runnable()
            {
                @Override
                public void run()
                {
                    recorder.encodeFrame(copy, copy.length, System.nanoTime() / 1000);
                }
            });
        }
        else
        {
            // 推荐录像的人脸检测
            if (ret >= 101)
            {
                String prompt;

                if (genericPromptCodes.contains(ret))
                {
                    prompt = context.getString(R.string.byted_video_record_face_prompt);
                }
                else
                {
                    prompt = prompts[ret - 101];
                }

                if (!lastPrompt.equals(prompt))
                {
                    ((VideoUploadCallback) context).updateProgress(prompt, ret);
                    lastPrompt = prompt;
                }
            }
        }

        return 0;
    }

    private void showNoFaceDialog(int ret)
    {
        // Passing false resets the detection state and sends the recorder's stop to the retry
        // message rather than the finish check.
        stopRecord(false);
        if (this.context != null)
        {
            CertFileUtils.deleteFile(videoPath);
            // Recording stays disabled until the user picks retry in the dialog.
            videoSession.setRecordEnabled(false);

            ((VideoUploadCallback) context).dismissDialog();

            ((VideoUploadCallback) context).showDialog(context.getString(R.string.byted_video_record_check_no_face_title),
                    context.getString(R.string.byted_video_record_check_no_face_tip),
                    context.getString(R.string.byted_exit_veri),
                    context.getString(R.string.byted_video_record_check_retry),
                    new CommonDialog.ButtonListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            ((VideoUploadCallback) VideoRecordTask.this.context).onResult(new BdResponse(CertConstants.ErrorConstants.VIDEO_NO_FACE_EXIT));
                        }

                        @Override
                        public void onConfirm(DialogInterface dialog)
                        {
                            // Retry re-enables recording and asks the host to start again; cancel
                            // ends the flow with VIDEO_NO_FACE_EXIT.
                            VideoRecordTask.this.videoSession.setRecordEnabled(true);
                            ((VideoUploadCallback) VideoRecordTask.this.context).startRecording();
                        }
                    }, ret);
        }
    }

    /**
     * 开始录像
     */
    public void startRecord(final int width, final int height)
    {
        // While the recorder is not ready, this polls every 500 ms with the same size.
        if (recorder != null && !recorder.isReady())
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    startRecord(width, height);
                }
            }, 500L);
            return;
        }

        // State 1 holds until the recorder's onPrepared sets 2, so frames are not encoded before
        // the encoder is prepared.
        recordState = 1;
        CertLogger.error("RecordState", "startRecord recordState = RECORD_STATE.STARTING;");
        String currentTime = FileNameUtils.generateFileName();
        // The file goes in the app files directory under a generated name with the suffix
        // _src.mp4.
        videoPath = CertFileUtils.getFilesDirPath(context, currentTime + "_src.mp4");
        CertLogger.info("VideoRecordTask", "start record " + videoPath);
        recorder.prepare(context, width, height, videoPath
                , 30, true);
        recorder.start();
    }

    /**
     * 停止录像
     */
    public void stopRecord(boolean finish)
    {
        CertLogger.error("VideoRecordTask", "stopRecord ");
        CertLogger.error("RecordState", "stopRecord  recordState = RECORD_STATE.STOPING;");
        // Only a non-finishing stop clears counters and the native handle; a finishing stop keeps
        // them for the file check.
        if (!finish)
        {
            reset();
        }
        recordState = 3;
        // Must be set before recorder.stop(), because onStopped reads it to pick the next step.
        finishOnStop = finish;
        if (recorder != null)
        {
            recorder.stop();
        }
    }

    @Override
    public String getErrorMessage(int code)
    {
        return null;
    }

    public String getTipText()
    {
        return null;
    }

    @Override
    public int onFaceData(int[] faceInfo, float[] floatData)
    {
        return 0;
    }

    @Override
    public int onLiveInfo(LiveInfo liveInfo)
    {
        return 0;
    }
}
