/*
 * Runs the video-recording step of a verification flow: it asks the server for a random code,
 * shows it for the user to read aloud while the camera records, and reports results to the hosting
 * activity. The shared CertDialog `presenter` is fetched from the flow by `flow_id`; it builds
 * request parameters, logs events and is told when the camera is active or released. `bindView`
 * wires the UI and starts the camera, and `initView` requests the code. Lifecycle callbacks
 * release the camera, and `onResume` restarts it. Every outcome is passed to the activity through
 * `VideoUploadCallback.onResult`, which assumes the host activity implements that interface.
 */
package com.ss.android.bytedcert.video.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.callback.VerifyCallbacks;
import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.camera.common.CameraListeners;
import com.ss.android.bytedcert.dialog.CommonDialog;
import com.ss.android.bytedcert.dialog.cert.info.CertDialog;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.flow.CertFlow;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.Accelerometer;
import com.ss.android.bytedcert.video.VideoUploadCallback;
import com.ss.android.bytedcert.video.fragment.base.AbsBaseFragment;
import com.ss.android.bytedcert.view.VideoRecordButton;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.CertLogger;

import org.json.JSONObject;

public class VideoRecordFragment extends AbsBaseFragment implements WeakHandler.IHandler {
  private final String tag = VideoRecordFragment.class.getSimpleName();
  private Accelerometer accelerometer = null;
  private CameraDisplay camera = null;

  private TextView promptView;
  private TextView codeView;
  private TextView timeSpendView;
  private GLSurfaceView glSurfaceView;
  private FrameLayout previewLayout;
  private CertDialog presenter;
  /**
   * Set once `startRecording` accepts a start; `onResume` uses it to tell a recording interrupted
   * by leaving the screen from a first launch.
   */
  private boolean recordStarted;
  private VideoRecordButton recordButton;

  private boolean cameraRunning; // 相机是否已启动
  /**
   * Bound to the main looper, so the delayed code-expiry task runs on the UI thread; `handleMsg`
   * is empty because only posted Runnables are used.
   */
  private final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

  /**
   * Maximum recording length in seconds, taken from the server's `record_timeout` and defaulting
   * to 20.
   */
  private int maxRecordTime;

  @Override
  public int getLayoutId() {
    return R.layout.byted_fragment_video_record_new;
  }

  @Override
  public void initListener() {
    // The presenter is only available when `flow_id` resolves to a CertFlow; any other result
    // leaves it null.
    if (getArguments() != null) {
      String flowId = getArguments().getString("flow_id");
      JsCallback callback = BytedCertManager.getInstance().getResult(flowId);
      if (callback instanceof CertFlow) {
        this.presenter = ((CertFlow) callback).getDialog();
      }
    }

    // Without a presenter nothing else here can work, so the screen closes and reports
    // UNKNOWN_ERROR.
    if (this.presenter == null) {
      finish();
      notifyResult(new BdResponse(CertConstants.ErrorConstants.UNKNOWN_ERROR));
      return;
    }


    Activity activity = this.getActivity();
    if (activity != null) {
      // Devices without a camera fail immediately with CAMERA_UNSUPPORTED instead of failing later
      // in camera init.
      if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
        notifyResult(new BdResponse(CertConstants.ErrorConstants.CAMERA_UNSUPPORTED));
        finish();
        return;
      }
    }
    presenter.logEvent("video_record_prepare_show", null);
  }

  @Override
  public void bindView(View view, Bundle savedInstanceState) {
    previewLayout = view.findViewById(R.id.id_preview_layout);
    glSurfaceView = view.findViewById(R.id.id_gl_sv);
    promptView = view.findViewById(R.id.tv_prompt);
    ImageView backView = view.findViewById(R.id.return_back);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          JSONObject params = new JSONObject();
          params.put("button", "cancel");
          presenter.logEvent("video_record_prepare_click", params);
        } catch (Exception e) {
        }
        // Cancelling reports USER_CANCEL to the activity; the logging above is best-effort and its
        // exceptions are ignored.
        notifyResult(createResult(CertConstants.ErrorConstants.USER_CANCEL));
      }
    });
    codeView = view.findViewById(R.id.tv_code);
    timeSpendView = view.findViewById(R.id.tv_time_spend);

    recordButton = view.findViewById(R.id.video_record_button);
    recordButton.setOnRecordListener(new VideoRecordButton.RecordListener() {
      @Override
      public void onRecordStart() {
        if (InitParamHolder.getInstance().isForceOffline()) {
          Toast.makeText(getActivity(), "开始录制", Toast.LENGTH_SHORT).show();
        }
        // Resets the camera pipeline before each new take so state from a previous attempt does
        // not carry over.
        camera.reset();
        startRecording();
      }

      @Override
      public void onRecordStop(VideoRecordButton.StopType stopType) {
        if (InitParamHolder.getInstance().isForceOffline()) {
          Toast.makeText(getActivity(), "录制结束", Toast.LENGTH_SHORT).show();
        }
        // Restores the idle layout after a take: prompt visible, timer hidden, code shrunk back
        // from 35sp to 25sp.
        camera.setRecording(true);
        if (promptView != null) {
          promptView.setVisibility(View.VISIBLE);
        }
        if (timeSpendView != null) {
          timeSpendView.setVisibility(View.GONE);
        }
        if (codeView != null) {
          codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }
        try {
          JSONObject params = new JSONObject();
          // The stop reason maps to one of three log values; anything other than CLICK or RELEASE
          // is logged as a timeout.
          if (stopType == VideoRecordButton.StopType.CLICK) {
            params.put("button", "record_video_end_click");
          } else if (stopType == VideoRecordButton.StopType.RELEASE) {
            params.put("button", "record_video_end_release");
          } else {
            params.put("button", "record_video_end_timeout");
          }
          presenter.logEvent("video_record_prepare_click", params);

        } catch (Exception e) {
        }
      }

      @Override
      public void onRecordProgress(long millisecond) {
        if (timeSpendView != null) {
          timeSpendView.setVisibility(View.VISIBLE);
          // Seconds are truncated, e.g. 7500 ms with a 20 s limit shows "00:07 / 00:20"; the
          // format assumes a recording under one minute.
          timeSpendView.setText(String.format("00:%02d / 00:%d", millisecond / 1000, VideoRecordFragment.this.maxRecordTime));
        }
      }
    });
    initCamera();
    startCamera();
  }

  @Override
  public void initView(View view) {
    this.requestRandomCode();
  }

  /**
   * 获取随机数接口
   */
  public void requestRandomCode() {
    // A loading indicator stays up until the request callback dismisses it.
    if (getActivity() != null) {
      ((VideoUploadCallback) getActivity()).showLoading();
    }
    presenter.getRequester().getWithParams(presenter.buildParams(null), new VerifyCallbacks.VerifySuccessListener() {
      @Override
      public void onVerifySuccess(BdResponse response) {
        if (getActivity() != null) {
          ((VideoUploadCallback) getActivity()).dismissDialog();
        }
        // A null response is treated as a network failure.
        if (response == null) {
          showErrorDialog(CertConstants.ErrorConstants.NETWORK_ERROR.second, CertConstants.ErrorConstants.NETWORK_ERROR);
        } else if (response.success) {
          // A fresh code clears any stored prompt code from the previous attempt.
          VideoRecordFragment.this.promptCode = 0;
          String code = response.resultData.optString("read_content");
          presenter.setRandomCode(code);
          codeView.setText(code);

          int expiredInternal = response.resultData.optInt("expired_interval");
          maxRecordTime = response.resultData.optInt("record_timeout", 20);
          // The button takes milliseconds, so 20 s becomes 20000.
          recordButton.setMaxDuration(maxRecordTime * 1000);
          // 随机码过期前（预留一次录制时长）提示超时
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              // The task may run after the fragment is detached; without a context `getString`
              // would fail, so it returns.
              if (getContext() == null) {
                return;
              }
              recordButton.reset();
              showErrorDialog(getString(R.string.byted_video_record_timeout), CertConstants.ErrorConstants.RECORD_FAILED);
            }
          }, (expiredInternal - maxRecordTime) * 1000L);
        } else {
          showErrorDialog(response.errorMsg, new Pair<>(response.errorCode, response.errorMsg));
        }
        try {
          JSONObject params = new JSONObject();
          // Logs "success" only for a non-null successful response; null and server errors both
          // log "fail".
          params.put("result", response != null && response.success ? "success" : "fail");
          presenter.logEvent("random_code_request_result", params);
        } catch (Exception e) {
        }
      }
    });
  }

  /**
   * Shows a blocking error with exit and retry choices, passing the error code to the dialog.
   */
  private void showErrorDialog(String message, final Pair<Integer, String> error) {
    // Drops every pending task, including the code-expiry timer, so an old timer cannot fire over
    // this dialog or a retried code.
    handler.removeCallbacksAndMessages(null);
    presenter.setActive(false);
    if (getActivity() != null) {
      ((VideoUploadCallback) getActivity()).showDialog(message,
              null,
              getString(R.string.byted_exit_veri),
              getString(R.string.byted_video_record_check_retry),
              new CommonDialog.ButtonListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                  // Exit reports the error that opened the dialog.
                  notifyResult(createResult(error));
                }

                @Override
                public void onConfirm(DialogInterface dialog) {
                  // Retry fetches a new code, which also schedules a new expiry timer, and
                  // reactivates the presenter.
                  requestRandomCode();
                  presenter.setActive(true);
                }
              },
              error.first);

    } else {
      this.notifyResult(createResult(CertConstants.ErrorConstants.UNKNOWN_ERROR));
    }
  }

  @Override
  public void onResume() {
    // The accelerometer is restarted on every resume, whether or not the camera needs restarting.
    if (accelerometer != null) {
      accelerometer.start();
    }
    super.onResume();
    // `cameraRunning` is false after `onStop` or hiding released the camera, so the camera is
    // rebuilt and restarted here.
    if (!cameraRunning) {
      initCamera();
      startCamera();
      // If a recording had begun before the camera was released, that take cannot continue, so the
      // user gets a RECORD_FAILED dialog.
      if (recordStarted && getActivity() != null) {
        showErrorDialog(getString(R.string.byted_video_record_check_no_face_title), CertConstants.ErrorConstants.RECORD_FAILED);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (cameraRunning) {
      releaseCamera();
    }
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (cameraRunning) {
      releaseCamera();
    }
    // Any in-progress button recording state is cleared when the screen stops.
    recordButton.reset();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    CertLogger.error(tag, "hide " + hidden);
    // Hiding the fragment frees the camera; showing it again does not restart it here, only
    // `onResume` does.
    if (hidden && cameraRunning) {
      releaseCamera();
    }
  }

  /**
   * Stops sensors and camera, then marks the presenter inactive and released; clearing
   * `cameraRunning` is what makes `onResume` restart the camera.
   */
  private void releaseCamera() {
    CertLogger.error(tag, "release Camera");
    if (accelerometer != null) {
      accelerometer.stop();
    }
    if (camera != null) {
      // Preview is stopped before the camera is released.
      camera.stopPreview();
      camera.release();
    }
    presenter.setActive(false);
    presenter.setCameraReleased(true);
    cameraRunning = false;
  }

  /**
   * Requires `initCamera` to have created `camera`; it starts the preview and then marks the
   * presenter active and not released.
   */
  private void startCamera() {
    recordButton.reset();
    presenter.setMode(1);
    camera.onResume();
    camera.startPreview();

    presenter.setCameraReleased(false);
    presenter.setActive(true);
    cameraRunning = true;
  }

  /**
   * Size changes can arrive off the UI thread, but layout must be requested on the UI thread, so
   * the request is posted there.
   */
  private final CameraListeners.SizeListener cameraCallback = new CameraListeners.SizeListener() {
    @Override
    public void onSizeChanged(int width, int height) {
      Activity activity = VideoRecordFragment.this.getActivity();
      if (activity == null) {
        return;
      }
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          previewLayout.requestLayout();
        }
      });
    }
  };

  /**
   * Creates the accelerometer and camera lazily once and reuses them on later calls, then
   * re-initialises the camera each time. Each step stops at its first non-zero status and reports
   * it, so the accelerometer starts only when every step passes.
   */
  private void initCamera() {
    if (getActivity() == null) {
      return;
    }

    if (accelerometer == null) {
      accelerometer = new Accelerometer(getActivity().getApplication());
    }

    Intent intent = getActivity().getIntent();
    Bundle b = intent.getExtras();

    if (camera == null) {
      CameraFactory.CameraOptions options = new CameraFactory.CameraOptions.Builder()
              .setContext(getContext())
              .setDialog(presenter)
              .setGlView(glSurfaceView)
              .setListener(cameraCallback)
              .setMirror(true)
              .build();
      camera = CameraFactory.create(options);
    }

    // Camera init reads the host activity's intent extras.
    camera.init(b, presenter);
    if (camera.getStatus() != 0) {
      CertLogger.error("FaceLiveSDKActivity", "init failed");
      BdResponse response = this.createResult(CertConstants.ErrorConstants.CAMERA_INIT_FAILED);
      // The camera's own status code is kept as the detailed error code alongside
      // CAMERA_INIT_FAILED.
      response.detailErrorCode = camera.getStatus();
      notifyResult(response);
      return;
    }

    CertLogger.debug("debug1 FaceLiveSDKActivity", "SetParam");
    int ret = camera.setLiveInfo(null);
    if (ret != 0) {
      CertLogger.debug("FaceLiveSDKActivity", "init params failed");
      BdResponse response = this.createResult(CertConstants.ErrorConstants.CAMERA_INIT_FAILED);
      // The non-zero return of `setLiveInfo` is reported as the detailed code.
      response.detailErrorCode = ret;
      notifyResult(response);
      return;
    }

    CertLogger.debug("debug1 FaceLiveSDKActivity", "SetConfig");

    ret = camera.reset();
    if (ret != 0) {
      CertLogger.debug("FaceLiveSDKActivity", "reset failed");
      notifyResult(this.createResult(CertConstants.ErrorConstants.RESET_FAILED));
      return;
    }
    if (accelerometer != null) {
      accelerometer.start();
    }
  }

  private BdResponse createResult(Pair<Integer, String> error) {
    return new BdResponse(error);
  }

  /**
   * Starts a take only when the prompt still shows the default text. `setPrompt` replaces that
   * text with another message, and then the start is refused with a dialog carrying the stored
   * `promptCode`.
   */
  public void startRecording() {
    if (getActivity() != null) {
      ((VideoUploadCallback) getActivity()).onVideoRetry();
    }
    boolean showMessage = false;
    if (promptView != null) {
      showMessage = TextUtils.equals(promptView.getText(), getString(R.string.byted_video_record_default_prompt));
    }
    if (showMessage) {
      if (camera != null) {
        // `recordStarted` is set only when a camera exists.
        recordStarted = true;
        camera.updateSize();
      }
      try {
        JSONObject params = new JSONObject();
        params.put("button", "record_video_start");
        presenter.logEvent("video_record_prepare_click", params);
      } catch (Exception e) {
      }
      promptView.setVisibility(View.GONE);
      if (codeView != null) {
        // While recording, the code is enlarged to 35sp for reading aloud.
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
      }


    } else {
      // The button is reset so a refused start does not leave it recording.
      recordButton.reset();
      if (getActivity() != null) {
        ((VideoUploadCallback) getActivity()).showDialog(
                getString(R.string.byted_video_record_pre_check_no_face_title),
                getString(R.string.byted_video_record_pre_check_no_face_tip),
                null, getString(R.string.byted_know),
                null,
                promptCode);
      } else {
        this.notifyResult(createResult(CertConstants.ErrorConstants.UNKNOWN_ERROR));
      }
    }
  }


  /**
   * Returns the UI to its pre-recording state.
   */
  public void resetPrompt() {
    recordButton.reset();
    if (promptView != null) {
      promptView.setVisibility(View.VISIBLE);
    }
    if (timeSpendView != null) {
      timeSpendView.setVisibility(View.GONE);
    }
  }

  /**
   * Code stored with the last non-default prompt shown, passed to the dialog when a start is
   * refused; reset to 0 when a new random code arrives.
   */
  private int promptCode;

  public void setPrompt(String text, int code) {
    if (promptView == null) {
      return;
    }
    // Null or empty text restores the default prompt, which re-enables starting, and leaves
    // `promptCode` unchanged.
    if (TextUtils.isEmpty(text)) {
      promptView.setText(getString(R.string.byted_video_record_default_prompt));
    } else {
      // Only a changed text updates the view and code, so repeating the same message keeps its
      // earlier code.
      if (text != null && !text.equals(promptView.getText().toString())) {
        promptView.setText(text);
        promptCode = code;
      }
    }
  }

  private void notifyResult(BdResponse result) {
    // Results are dropped when the fragment has no activity.
    if (getActivity() != null) {
      ((VideoUploadCallback) getActivity()).onResult(result);
    }
  }

  @Override
  public void handleMsg(Message msg) {
  }
}
