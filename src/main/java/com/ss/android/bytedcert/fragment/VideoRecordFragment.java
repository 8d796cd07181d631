/*
 * Runs a liveness video-recording screen: once the view is built it sets up the face SDK on the
 * shared GL surface, starts preview and detection, and shows scrolling text for the user to read.
 * Pressing start, or an automatic start when the start type is 2, calls finishRecord, which begins
 * SDK recording and drives a 3-2-1 countdown through main-looper handler messages; at zero the
 * text scrolls with detection enabled, and the end of the scroll disables detection and stops
 * recording two seconds later. The recording flag and CertManager's record, camera-ready and
 * camera-released flags are kept in step by startRecording and releaseCamera. Hiding, stopping or
 * destroying the fragment releases the camera, and onResume sets it up again. Any SDK setup
 * failure, or a back press, ends the activity with a CertResponse.
 */
package com.ss.android.bytedcert.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.activities.CertActivity;
import com.ss.android.bytedcert.face.sdk.FaceLiveCallbacks;
import com.ss.android.bytedcert.face.sdk.FaceLiveSdk;
import com.ss.android.bytedcert.face.sdk.FaceLiveSdkFactory;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.fragment.base.AbsBaseFragment;
import com.ss.android.bytedcert.manager.CertManager;
import com.ss.android.bytedcert.net.CertResponse;
import com.ss.android.bytedcert.utils.Accelerometer;
import com.ss.android.bytedcert.utils.FileUtils;
import com.ss.android.bytedcert.view.ScrollCallback;
import com.ss.android.bytedcert.view.ScrollTextView;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.monitor.event.EventReporter;

import org.json.JSONObject;

public class VideoRecordFragment extends AbsBaseFragment implements WeakHandler.IHandler {
    private final String tag = VideoRecordFragment.class.getSimpleName();
    private FrameLayout previewLayout;
    GLSurfaceView glSurfaceView;

    private ScrollView scrollView;
    private ScrollTextView scrollText;

    private Accelerometer accelerometer = null;

    private TextView hintTop;
    private TextView hintBottom;
    private TextView promptText;
    private ImageView backButton;
    private Button startButton;
    private TextView countDownText;
    private ConstraintLayout titleBar;
    private TextView titleText;

    private FaceLiveSdk faceLiveSdk = null;
    /**
     * Bound to the main looper, so every post, delayed runnable and countdown message runs on the
     * UI thread and reaches handleMsg.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    private int scrollSpeed;
    /**
     * Message code for countdown ticks; resetUi removes pending ticks by this code.
     */
    private final int countDownWhat = 11111;
    /**
     * Set while a prompt change is pending or within 500 ms after it shows; showPrompt drops calls
     * in that window.
     */
    private boolean promptBusy;
    private boolean recording;
    /**
     * Set by finishRecord when the SDK exists; onResume reads it to offer a restart dialog after
     * the camera was released mid-session.
     */
    private boolean needRestart;

    /**
     * Read from the "start_type" argument and left 0 when there are no arguments; startRecording
     * acts only on 1 and 2.
     */
    private int startType;

    private CertManager manager;
    Resources resources;

    @Override
    public int getLayoutId() {
        return R.layout.byted_fragment_video_record;
    }

    @Override
    public void onLayoutReady(View view) {

    }

    @Override
    public void initData() {
        manager = CertManager.getInstance();
        resources = getResources();
        scrollSpeed = CertManager.getVideoConfig().getScrollSpeed();
        if (getArguments() != null) {
            startType = getArguments().getInt("start_type");
        }
    }

    @Override
    public void initView(View view, Bundle arguments) {
        previewLayout = view.findViewById(R.id.id_preview_layout);
        glSurfaceView = view.findViewById(R.id.id_gl_sv);
        scrollView = view.findViewById(R.id.ll_scroll_read);
        scrollText = view.findViewById(R.id.tv_scroll_read);
        hintTop = view.findViewById(R.id.tv_hint_top);
        hintBottom = view.findViewById(R.id.tv_hint_bottom);
        promptText = view.findViewById(R.id.tv_prompt);
        backButton = view.findViewById(R.id.return_back);
        startButton = view.findViewById(R.id.bt_start_record);
        countDownText = view.findViewById(R.id.tv_count_down);
        titleBar = view.findViewById(R.id.title_bar);
        titleText = view.findViewById(R.id.tv_title);

        scrollText.setText(CertManager.getVideoConfig().getReadText());
        scrollText.setVisibility(View.VISIBLE);
        hintTop.setVisibility(View.VISIBLE);
        hintBottom.setVisibility(View.VISIBLE);
        updateTheme();

        backButton.setOnClickListener(v -> showResult(createError(CertConstants.ErrorCode.USER_CANCEL)));
        // Clears the SDK's stopped state and halts scrolling before finishRecord restarts the
        // countdown; any earlier file at the configured video path is deleted first.
        startButton.setOnClickListener(view2 -> {
            faceLiveSdk.setRecordStopped(false);
            scrollText.stopScroll();
            // remove broken video
            if (!TextUtils.isEmpty(CertManager.getVideoConfig().videoPath)) {
                FileUtils.deleteFile(CertManager.getVideoConfig().videoPath);
            }
            // Event
            EventReporter.onEvent("auth_video_checking_start", new JSONObject());
            finishRecord();
        });
        scrollText.setScrollCallback(new ScrollCallback() {
            @Override
            public void onScrollEnd() {
                if (getActivity() != null) {
                    ((CertActivity)getActivity()).onReadFinished();
                }
                if (faceLiveSdk != null) {
                    faceLiveSdk.setDetectEnabled(false);
                }
                // stop after a 2s delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (faceLiveSdk != null) {
                            faceLiveSdk.setRecordStopped(true);
                        }
                    }
                }, 2000);
            }
        });
        scrollText.setTranslationY(0);

        initCamera();
        startRecording();
    }

    /**
     * Posts to the main-looper handler so requestLayout always runs on the UI thread, whatever
     * thread delivers the size change.
     */
    private FaceLiveCallbacks.PreviewSizeCallback sdkCallback = new FaceLiveCallbacks.PreviewSizeCallback() {
        @Override
        public void onPreviewSizeChanged(int viewWidth, int viewHeight) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        previewLayout.requestLayout();
                    }
                });
            }
        }
    };

    /**
     * Dark title bar with light icon and text in web theme mode, white bar with dark icon and text
     * otherwise.
     */
    private void updateTheme() {
        if (CertManager.getInstance().getThemeConfig().isWebThemeMode()) {
            titleBar.setBackgroundColor(Color.parseColor("#161823"));
            backButton.setColorFilter(Color.parseColor("#E5FFFFFF"));
            titleText.setTextColor(Color.parseColor("#E5FFFFFF"));
        } else {
            titleBar.setBackgroundColor(Color.WHITE);
            backButton.setColorFilter(Color.parseColor("#161823"));
            titleText.setTextColor(Color.parseColor("#161823"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Accelerometer.a() runs before super.onResume; the accelerometer is null until initCamera
        // has run once.
        if (accelerometer != null) {
            accelerometer.a();
        }
        super.onResume();
        startButton.setVisibility(View.VISIBLE);

        // recording is false only after releaseCamera, so the camera is set up again only after a
        // hide, stop or destroy; on the first resume after initView it is already true.
        if(!recording) {
            initCamera();
            startRecording();
            if (needRestart && getActivity() != null) {
                ((CertActivity)getActivity()).showDialog(getString(R.string.byted_dialog_cofirm_operated_in_rect), getString(R.string.byted_exit_veri),
                        getString(R.string.byted_restart_record), new CommonDialog.DialogListener() {
                            @Override
                            public void onExit() {
                                // Exiting reports code -1009 with the dialog's message text
                                // instead of a CertConstants error pair.
                                CertResponse result = new CertResponse(new Pair<>(-1009, getString(R.string.byted_dialog_cofirm_operated_in_rect)));
                                showResult(result);
                            }

                            @Override
                            public void onRestart() {
                                finishRecord();
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recording) {
            releaseCamera();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing queued countdown ticks keeps a countdown from going on while the fragment is
        // stopped, and the start button is made clickable again.
        resetUi();
        // The recording guard keeps releaseCamera from running twice when onHiddenChanged, onStop
        // and onDestroy follow each other.
        if (recording) {
            releaseCamera();
        }
    }

    private void resetUi() {
        scrollText.stopScroll();
        countDownText.setVisibility(View.GONE);
        startButton.setClickable(true);
        handler.removeMessages(countDownWhat);
    }

    private void releaseCamera() {
        Logger.e(tag, "release Camera");

        if (accelerometer != null) {
            accelerometer.b();
        }
        // The SDK is stopped before it is released; the instance is kept, so a later initCamera
        // calls reinit rather than creating a new one.
        if (faceLiveSdk != null) {
            faceLiveSdk.stop();
            faceLiveSdk.release();
        }
        CertManager.setRecordState(0);
        CertManager.setCameraReleased(true);
        CertManager.setCameraReady(false);
        // Clearing this flag is what lets onResume set up the camera again.
        recording = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e(tag, "hide " + hidden);
        if (hidden && recording) {
            releaseCamera();
        }
    }

    private void initCamera() {
        // Returns with nothing set up when the fragment has no activity.
        if (getActivity() == null) { return; }
        if (accelerometer == null) {
            accelerometer = new Accelerometer(getActivity().getApplication());
        }
        Bundle extras = getActivity().getIntent().getExtras();
        if (faceLiveSdk == null) {
            faceLiveSdk = FaceLiveSdkFactory.create(getContext(), sdkCallback, glSurfaceView, extras, true);
        } else {
            faceLiveSdk.reinit();
        }
        // Each setup step that returns nonzero ends the activity through showResult and returns
        // before the camera is marked ready, keeping the SDK code as sdkErrorCode where one is
        // given.
        if (faceLiveSdk.getInitResult() != 0) {
            Logger.e("FaceLiveSDKActivity", "init failed");
            CertResponse result = createError(CertConstants.ErrorCode.INIT_FAILED);
            result.sdkErrorCode = faceLiveSdk.getInitResult();
            showResult(result);
            return;
        }

        Logger.d("debug1 FaceLiveSDKActivity", "SetParam");
        int iRet = faceLiveSdk.setParams(null); // 设置传给SDK的参数
        if (iRet != 0) {
            Logger.d("FaceLiveSDKActivity", "init params failed");
            CertResponse result = createError(CertConstants.ErrorCode.INIT_PARAMS_FAILED);
            result.sdkErrorCode = iRet;
            showResult(result);
            return;
        }

        Logger.d("debug1 FaceLiveSDKActivity", "SetConfig");
        if (faceLiveSdk.reset() != 0) {
            Logger.d("FaceLiveSDKActivity", "reset failed");
            showResult(createError(CertConstants.ErrorCode.RESET_FAILED));
            return;
        }
        CertManager.setCameraReady(true);

        // The accelerometer starts only after all three SDK steps succeed.
        accelerometer.a();
    }

    /**
     * Preview and detection start, and recording is flagged, before the start type decides how the
     * screen continues.
     */
    void startRecording() {
        manager.setMode(1);
        faceLiveSdk.startPreview();
        faceLiveSdk.startDetect();
        CertManager.setCameraReleased(false);
        CertManager.setRecordState(1);
        recording = true;
        // Type 2 locks the start button and starts the countdown after 500 ms; type 1 only
        // recolors the text and scrolls it to the bottom, posted so it runs after the view is laid
        // out.
        if (startType == 2) {
            startButton.setText(getString(R.string.byted_restart_record));
            startButton.setClickable(false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRecord();
                }
            }, 500);
        } else if (startType == 1) {
            startButton.setText(getString(R.string.byted_restart_record));
            scrollText.setTextColor(getResources().getColor(R.color.byted_yellow));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    private CertResponse createError(Pair<Integer, String> errorPair) {
        return new CertResponse(errorPair);
    }

    @Override
    public void handleMsg(Message msg) {
        // Each tick with arg1 above 0 shows the number, blocks touches on the scroll view, resets
        // the text to the top and queues arg1 - 1 one second later. Starting from 3, ticks land at
        // 0 s, 1 s, 2 s and 3 s, and scrolling begins at about 3.5 s. Messages with a negative
        // arg1 are ignored.
        if (msg.what == countDownWhat) {
            if (msg.arg1 >= 0) {
                if (msg.arg1 > 0) {
                    scrollView.scrollTo(0, 0);
                    scrollView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    scrollText.setTranslationY(0);
                    countDownText.setVisibility(View.VISIBLE);
                    countDownText.setText(String.valueOf(msg.arg1));
                    Message newMsg = handler.obtainMessage();
                    newMsg.what = countDownWhat;
                    newMsg.arg1 = msg.arg1 - 1;
                    handler.sendMessageDelayed(newMsg, 1000);
                } else {
                    countDownText.setVisibility(View.GONE);
                    startButton.setClickable(true);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolling and detection resume only if the fragment is still visible
                            // 500 ms after the countdown ends.
                            if (isVisible()) {
                                scrollText.startScroll(scrollSpeed);
                                if (faceLiveSdk != null) {
                                    faceLiveSdk.setDetectEnabled(true);
                                }
                            }
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Posts a stop of the scroll and an empty prompt; the prompt only clears if showPrompt is not
     * busy and the prompt is not already empty.
     */
    public void clearPrompt() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollText.stopScroll();
                showPrompt("");
            }
        });
    }

    /**
     * Recording starts when the countdown starts, not when it ends; detection stays off until the
     * zero tick turns it back on. The button is unclickable until the zero tick or resetUi.
     */
    public void finishRecord() {
        if (getActivity() != null) {
            ((CertActivity)getActivity()).onCountDownStart();
        }
        Message message = handler.obtainMessage();
        message.what = countDownWhat;
        message.arg1 = 3;
        startButton.setClickable(false);
        startButton.setText("重新拍摄");
        handler.sendMessage(message);
        if (faceLiveSdk != null) {
            needRestart = true;
            faceLiveSdk.setDetectEnabled(false);
            faceLiveSdk.startRecord();
        }
    }

    public void showPrompt(final String prompt) {
        // The checks run on the calling thread: a null prompt, a prompt equal to the text now
        // shown, or a call while busy is dropped rather than queued.
        if (promptBusy) { return; }
        if (prompt == null) { return; }
        if (prompt.equals(promptText.getText().toString())) { return; }

        promptBusy = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty prompt clears and hides the text view instead of showing an empty
                // label.
                if (TextUtils.isEmpty(prompt)) {
                    promptText.setText("");
                    promptText.setVisibility(View.GONE);
                } else {
                    promptText.setText(prompt);
                    promptText.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        promptBusy = false;
                    }
                }, 500);
            }
        });
    }

    /**
     * Does nothing once the fragment is detached, so a failure after detach produces no result.
     */
    private void showResult(CertResponse result) {
        if (getActivity() != null) {
            ((CertActivity)getActivity()).finishWithResult(result);
        }
    }

}
