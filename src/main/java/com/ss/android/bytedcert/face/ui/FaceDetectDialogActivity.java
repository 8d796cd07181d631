/*
 * Runs face detection in a dialog-style screen. A permission provider builds the launch intent and
 * the camera and audio permission map, and initFlow checks the flow, sets up the window and views,
 * then starts offline verification and opens the camera. Detection results arrive through the
 * FaceView callbacks, which update the prompt and the face-corner markers and pass verify, finish
 * and white-balance steps back to the detect flow. Two delayed tasks set the timing: the enter
 * animation after two seconds and a detect error at the timeout, both skipped once a match or
 * verification has begun.
 */
package com.ss.android.bytedcert.face.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.config.ThemeConfig;

import com.ss.android.bytedcert.face.FaceFlowTracker;
import com.ss.android.bytedcert.face.contract.FaceContract;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.bytedcert.utils.ImageUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.bytedcert.view.RoundedRectangleImageView;
import com.ss.android.bytedcert.view.anim.FaceAnimationUtils;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.depend.DialogProvider;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.LocaleUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceDetectDialogActivity extends BytedCertSdkAbsActivity implements FaceContract.FaceView {

  /**
   * The returned provider closes over the flow id and flags, so each launch of this screen gets an
   * intent and permission set built from the values passed here.
   */
  public static BytedCertSdkAbsActivity.PermissionProvider newPermissionProvider(final String flowId,
      final boolean withoutAnimation, final boolean needAudio,
      final String language) {
    return new BytedCertSdkAbsActivity.PermissionProvider() {
      @Override
      public Intent createIntent(Context context, boolean needRequest) {
        Intent in = new Intent(context, FaceDetectDialogActivity.class);
        in.putExtra("already_has_permission", needRequest);
        in.putExtra("flow_id", flowId);
        // The extra is written only when true; finish reads it with a default of false, so leaving
        // it out means the normal transition.
        if (withoutAnimation) {
          in.putExtra("without_animation", true);
        }
        return in;
      }

      @Override
      public HashMap<String, PermissionEntity> getPermissionMap(Context context) {
        // Keys are the permission strings, so each permission appears once. Camera is always
        // requested and record-audio only when needAudio is true, with labels localized for the
        // given language.
        HashMap<String, PermissionEntity> permissionMap = new HashMap<>();
        PermissionEntity cameraEntity = PermissionEntity.getCameraEntity(context,
            LocaleUtils
                .getString(context, language, R.string.byted_permission_camera));
        permissionMap.put(cameraEntity.permission, cameraEntity);
        if (needAudio) {
          PermissionEntity recordAudioEntity = PermissionEntity
              .getRecordAudioEntity(context,
                  LocaleUtils
                      .getString(context, language, R.string.byted_permission_audio));
          permissionMap.put(recordAudioEntity.permission, recordAudioEntity);
        }
        return permissionMap;
      }
    };
  }
  /**
   * Flow object handed in by initFlow. It must be this screen's FaceDetectFlow type or the
   * activity finishes at once.
   */
  private FaceDetectFlow faceFlow;
  private GLSurfaceView glSurfaceView;
  private TextView taskPromptView;
  private ImageView noFaceLeftTop;
  private ImageView noFaceLeftBottom;
  private ImageView noFaceRightTop;
  private ImageView noFaceRightBottom;
  private ImageView noFaceMask;
  private View faceSubscript;
  private ImageView faceLeftTop;
  private ImageView faceLeftBottom;
  private ImageView faceRightTop;
  private ImageView faceRightBottom;
  private RoundedRectangleImageView maskView;
  /**
   * A different type from faceFlow despite the shared simple name. It wraps faceFlow, owns the
   * camera, handler and white-balance steps, and stays null if initFlow finished early, which is
   * why the callbacks check it.
   */
  private com.ss.android.bytedcert.face.FaceDetectFlow detectFlow;
  /**
   * Set when a status with stage 3 and code 0 arrives and never cleared, so once set both delayed
   * tasks in initViews do nothing.
   */
  private boolean faceMatched = false;
  /**
   * True until the two-second task runs. While true, preview frames are ignored, a match only
   * updates the prompt text, and idlePhase reports the initial phase to the idle animations.
   */
  private boolean inInitialPhase = true;
  /**
   * Every animation started by this screen is added here when it starts. Reads and writes hold
   * animatorLock because listeners add to it while cancelAnimations walks and clears it.
   */
  private final List<Animator> animators = new ArrayList<>();
  private final Object animatorLock = new Object();
  private final FaceAnimationUtils.IdlePhase idlePhase;

  /**
   * The idle phase reports the initial phase to FaceAnimationUtils and records every idle animation it
   * starts. Those animations can then be cancelled when the enter animation begins.
   */
  public FaceDetectDialogActivity() {
    idlePhase = new FaceAnimationUtils.IdlePhase() {
      private final Animator.AnimatorListener startListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          synchronized (animatorLock) {
            animators.add(animation);
          }
        }
      };

      @Override
      public boolean isInitialPhase() {
        return inInitialPhase;
      }

      @Override
      public Animator.AnimatorListener getAnimatorListener() {
        return startListener;
      }
    };
  }

  @Override
  public void initFlow(JsCallback flow, ThemeConfig config) {
    if (!(flow instanceof FaceDetectFlow)) {
      CertLogger.error("FaceDetectFlow", "onCreate: flow is not a FaceDetectFlow:" + flow);
      finish();
      return;
    }
    faceFlow = (FaceDetectFlow) flow;
    // Portrait is locked on every level except API 26 (Android 8.0), where the platform throws if
    // a translucent or floating activity requests a fixed orientation.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    setContentView(R.layout.byted_activity_face_detect_dialog_view);
    configureWindow();
    detectFlow = new com.ss.android.bytedcert.face.FaceDetectFlow(this, faceFlow);
    // A true result from the camera-feature check backs out of the page before any view or timer
    // is set up.
    if (detectFlow.checkCameraFeature(this)) {
      onBackPressed();
      return;
    }
    if (faceFlow.getLiveInfo() == null) {
      CertLogger.error("FaceDetectFlow", "onCreate: live info is null");
      onBackPressed();
      return;
    }
    faceFlow.notifyStep("init_ui");
    // A timeout of zero or below falls back to 10000 ms; for example 0 gives 10000 and 5000 gives
    // 5000.
    initViews(faceFlow.getParams().faceDialogTimeout > 0 ? faceFlow.getParams().faceDialogTimeout : 10000);
    faceFlow.notifyStepResult("init_ui", true);
    // The view and its timers must exist before the camera opens, because openCamera is given the
    // GL surface bound in initViews.
    detectFlow.startOfflineVerify();
    detectFlow.openCamera(glSurfaceView, null);
  }

  private void initViews(final int timeoutMs) {
    glSurfaceView = findViewById(R.id.id_gl_sv);
    glSurfaceView.setBackgroundColor(Color.TRANSPARENT);
    glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    // The GL surface starts at 0.001 scale, so the camera renders into it while it stays
    // effectively invisible until the two-second task restores full scale.
    glSurfaceView.setEGLContextClientVersion(2);
    glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    glSurfaceView.setScaleX(0.001f);
    glSurfaceView.setScaleY(0.001f);

    taskPromptView = findViewById(R.id.tv_task_board);
    // Filling and stroking the text with a 0.5 px stroke thickens the prompt glyphs slightly.
    taskPromptView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    taskPromptView.getPaint().setStrokeWidth(0.5f);
    taskPromptView.setText(R.string.byted_face_dialog_detect_prompt_detecting);
    maskView = findViewById(R.id.iv_wb_mask);

    bindFaceViews();
    bindTetrisChains();

    // 2秒后若仍未识别成功，展开预览并播放引导动画
    detectFlow.getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        // Both tasks run on the detect flow's handler and check the same condition, so a match or
        // an active verification before either one fires cancels its effect.
        if (isVerifyingOrSucceeded()) {
          return;
        }
        glSurfaceView.setScaleX(1f);
        glSurfaceView.setScaleY(1f);
        inInitialPhase = false;
        dimBackground();
        // Idle animations are cancelled before the enter animation starts; the enter animations
        // are then recorded in the list it just cleared.
        cancelAnimations();
        playEnterAnimation();
      }
    }, 2000L);
    // 超时仍未识别成功则结束检测
    detectFlow.getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (isVerifyingOrSucceeded()) {
          return;
        }
        if (detectFlow != null) {
          detectFlow
              .onBackPressed(true, CertConstants.ErrorConstants.DETECT_ERROR);
        }
      }
    }, timeoutMs);
  }

  private void bindFaceViews() {
    noFaceLeftTop = findViewById(R.id.iv_no_face_left_top);
    noFaceLeftBottom = findViewById(R.id.iv_no_face_left_bottom);
    noFaceRightTop = findViewById(R.id.iv_no_face_right_top);
    noFaceRightBottom = findViewById(R.id.iv_no_face_right_bottom);
    noFaceMask = findViewById(R.id.iv_no_face_face_mask);

    faceSubscript = findViewById(R.id.rl_face_subscript);
    faceLeftTop = findViewById(R.id.iv_face_left_top);
    faceLeftBottom = findViewById(R.id.iv_face_left_bottom);
    faceRightTop = findViewById(R.id.iv_face_right_top);
    faceRightBottom = findViewById(R.id.iv_face_right_bottom);
  }

  private void dimBackground() {
    Window wnd = getWindow();
    if (wnd != null) {
      WindowManager.LayoutParams params = wnd.getAttributes();
      params.dimAmount = 0.6f;
      wnd.setAttributes(params);
    }
  }

  @Override
  public DialogProvider getDialogFactory() {
    // Uses the flow's cert manager as the dialog source when one exists, and falls back to the
    // base factory when the flow or its manager is null.
    if (faceFlow == null) {
      return super.getDialogFactory();
    }
    DialogProvider factory = faceFlow.getCertManager();
    if (factory == null) {
      return super.getDialogFactory();
    }
    return factory;
  }

  private void bindTetrisChains() {
    // Each placeholder corner and the mask get an idle animation whose listener adds it to the
    // animators list when it starts.
    FaceAnimationUtils.startIdleAnimation(noFaceLeftTop, idlePhase);
    FaceAnimationUtils.startIdleAnimation(noFaceLeftBottom, idlePhase);
    FaceAnimationUtils.startIdleAnimation(noFaceRightTop, idlePhase);
    FaceAnimationUtils.startIdleAnimation(noFaceRightBottom, idlePhase);
    FaceAnimationUtils.startIdleAnimation(noFaceMask, idlePhase);
  }

  private void playEnterAnimation() {
    // One listener is shared by all six enter animations, so its start and end callbacks run once
    // per animation. The visibility checks make repeats harmless: the first end shows the corners
    // and raises the prompt, and later ends find them already changed.
    AnimatorListenerAdapter enterListener = new AnimatorListenerAdapter() {
      private final AtomicBoolean hideLabelOnStart = new AtomicBoolean(true);
      private final AtomicBoolean restoreOnEnd = new AtomicBoolean(true);

      @Override
      public void onAnimationStart(Animator animation) {
        synchronized (animatorLock) {
          animators.add(animation);
        }
        if (hideLabelOnStart.compareAndSet(false, false)) {
          return;
        }
        // 动画开始时先隐藏任务提示
        if (taskPromptView.getVisibility() == View.VISIBLE) {
          taskPromptView.setVisibility(View.INVISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (restoreOnEnd.compareAndSet(false, false)) {
          return;
        }
        // 动画结束后显示角标，恢复任务提示并上移
        if (faceSubscript.getVisibility() == View.INVISIBLE) {
          faceSubscript.setVisibility(View.VISIBLE);
        }

        if (taskPromptView.getVisibility() == View.INVISIBLE) {
          taskPromptView.setVisibility(View.VISIBLE);
          // Moves the prompt up 370 px and enlarges it to 20 dip so it sits above the face frame
          // once the preview is visible.
          taskPromptView.setTranslationY(-370.0f);
          taskPromptView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }

        if (noFaceLeftTop.getVisibility() == View.VISIBLE) {
          noFaceLeftTop.setVisibility(View.GONE);
        }
        if (noFaceLeftBottom.getVisibility() == View.VISIBLE) {
          noFaceLeftBottom.setVisibility(View.GONE);
        }
        if (noFaceRightTop.getVisibility() == View.VISIBLE) {
          noFaceRightTop.setVisibility(View.GONE);
        }
        if (noFaceRightBottom.getVisibility() == View.VISIBLE) {
          noFaceRightBottom.setVisibility(View.GONE);
        }
      }
    };

    // 隐藏对话框层，并把四个角移动到人脸角标的位置
    findViewById(R.id.view_face_detect_dialog).setVisibility(View.GONE);
    FaceAnimationUtils.playShowAnimation(glSurfaceView, enterListener);
    FaceAnimationUtils.playFadeAnimation(noFaceMask, false, enterListener);
    // Each placeholder corner moves by its offset to the matching face corner, so the placeholders
    // end up over the real corners before they are hidden.
    FaceAnimationUtils.playMoveAnimation(noFaceLeftTop,
        UiUtils.getRelativeOffset(noFaceLeftTop, faceLeftTop), enterListener);
    FaceAnimationUtils.playMoveAnimation(noFaceLeftBottom,
        UiUtils.getRelativeOffset(noFaceLeftBottom, faceLeftBottom), enterListener);
    FaceAnimationUtils.playMoveAnimation(noFaceRightTop,
        UiUtils.getRelativeOffset(noFaceRightTop, faceRightTop), enterListener);
    FaceAnimationUtils.playMoveAnimation(noFaceRightBottom,
        UiUtils.getRelativeOffset(noFaceRightBottom, faceRightBottom), enterListener);
  }

  private void setFaceColor(int color) {
    // SRC_IN keeps each corner image's shape and replaces its visible pixels with the given color.
    faceLeftTop.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    faceLeftBottom.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    faceRightTop.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    faceRightBottom.setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  private void clearFaceColor() {
    faceLeftTop.clearColorFilter();
    faceLeftBottom.clearColorFilter();
    faceRightTop.clearColorFilter();
    faceRightBottom.clearColorFilter();
  }

  private boolean isVerifyingOrSucceeded() {
    return faceMatched || (detectFlow != null && detectFlow.isVerifying());
  }

  private void cancelAnimations() {
    synchronized (animatorLock) {
      // Walks from the end and cancels only running animators, then empties the list so finished
      // or cancelled ones are not held.
      for (int i = animators.size() - 1; i >= 0; i--) {
        Animator animator = animators.get(i);
        if (animator != null && animator.isRunning()) {
          animator.cancel();
        }
      }
      animators.clear();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isFinishing()) {
      return;
    }
    if (detectFlow != null) {
      // The camera is opened again and the face SDK set up from the launch extras on every resume,
      // pairing with the release in onPause.
      detectFlow.openCamera(glSurfaceView, null);
      detectFlow.initFaceSdk(getIntent().getExtras());
    }
    EventReporter
        .report((new com.ss.android.bytedcert.utils.EventReporter.Event("flow_step",
            com.ss.android.bytedcert.face.FaceFlowTracker.buildEvent("page", "resume"))));
  }

  @Override
  public void onBackPressed() {
    if (detectFlow != null) {
      // Passing a null error code to the detect flow, unlike the timeout path, which passes
      // DETECT_ERROR.
      detectFlow.onBackPressed(true, null);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    stopProgress();
    if (detectFlow != null) {
      detectFlow.release();
    }
  }

  public void stopPage() {
    // onStop reaches the framework's onStop only through this call via handleStop, which Android
    // requires on every stop.
    super.onStop();
    EventReporter
        .report((new com.ss.android.bytedcert.utils.EventReporter.Event("flow_step",
            com.ss.android.bytedcert.face.FaceFlowTracker.buildEvent("page", "back"))));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopProgress();
    if (detectFlow != null) {
      detectFlow.destroy();
    }
  }

  @Override
  public void onFaceStatus(final FaceContract.FaceConfig prompt) {
    // The validity check is repeated inside the runnable because the activity can become invalid
    // between posting and running on the UI thread.
    if (isActivityInvalid() || taskPromptView == null) {
      return;
    }
    CertLogger.info("FaceDetectFlow", "updateTaskPrompt: " + prompt.flowId);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isActivityInvalid()) {
          // 页面已失效，不再更新提示
          return;
        }
        // These three status codes show the show-face prompt, tint the corners red and shake them;
        // the tint is cleared when the shake ends.
        if (prompt.statusCode == 103
            || prompt.statusCode == 106
            || prompt.statusCode == 111) {
          taskPromptView.setText(R.string.byted_face_dialog_detect_prompt_show_face);
          setFaceColor(Color.RED);
          FaceAnimationUtils
              .playShakeAnimation(faceSubscript, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                  synchronized (animatorLock) {
                    animators.add(animation);
                  }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                  clearFaceColor();
                }
              });
        } else if (prompt.stage == 3 && prompt.statusCode == 0) {
          faceMatched = true;
          // A match during the initial phase only keeps the detecting text. After the enter step
          // it clears the text, tints the corners green and shows the success image at 2.5 times
          // scale.
          if (inInitialPhase) {
            taskPromptView
                .setText(R.string.byted_face_dialog_detect_prompt_detecting);
          } else {
            taskPromptView.setText(null);
            setFaceColor(0xFF00FF00);
            noFaceMask.setAlpha(1f);
            noFaceMask.setScaleX(2.5f);
            noFaceMask.setScaleY(2.5f);
            noFaceMask
                .setImageDrawable(getResources().getDrawable(R.mipmap.byted_face_success));
            FaceAnimationUtils.playShowAnimation(noFaceMask, new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                synchronized (animatorLock) {
                  animators.add(animation);
                }
              }
            });
          }
        } else {
          // Any other status restores the detecting prompt and removes a red or green tint.
          taskPromptView.setText(R.string.byted_face_dialog_detect_prompt_detecting);
          clearFaceColor();
        }
      }
    });
  }

  @Override
  public void onResultReady(BdResponse response, boolean waitAnim) {
    // Hides the whole root layout whatever the response or waitAnim flag.
    findViewById(R.id.activity_main).setVisibility(View.GONE);
  }

  /**
   * The countdown, progress, action, tip and background callbacks do nothing here; the screen
   * shows only the prompt text and corner markers.
   */
  @Override
  public void setCountDownProgress(int progress) {

  }

  @Override
  public void startProgress(long elapsed) {

  }

  @Override
  public void onActionRemain(String action, int remain, int total) {

  }

  @Override
  public void onTipChanged(String tip, int showLoading, float[] coords) {

  }

  @Override
  public void applyBackgroundColor(int color) {

  }

  @Override
  public void onVerifyRequested(String title, String message, int code) {
    // Any verify request ends detection with DETECT_ERROR; the title, message and code are not
    // used.
    if (detectFlow != null) {
      detectFlow
          .onBackPressed(true, CertConstants.ErrorConstants.DETECT_ERROR);
    }
  }

  @Override
  public void onDetectFinished(int maxCountdown) {
    if (detectFlow != null) {
      detectFlow.reinitialize();
    }
  }

  @Override
  public void onVerifying(int resultCode) {
    if (detectFlow != null) {
      detectFlow.doVerify(resultCode);
    }
  }

  @Override
  public void onPreviewFrame(final byte[] data, final int width, final int height) {
    if (isActivityInvalid()) {
      return;
    }
    if (inInitialPhase) {
      return;
    }
    // Frames are used only after the enter step and while the mask is hidden. Visibility is set
    // inside the posted runnable, so several frames can pass this check first; each later one just
    // replaces the mask bitmap.
    if (maskView == null || maskView.getVisibility() == View.VISIBLE) {
      return;
    }
    // The frame is copied before posting so the runnable reads its own array, whatever happens to
    // the caller's buffer later.
    final byte[] d = new byte[data.length];
    System.arraycopy(data, 0, d, 0, data.length);
    // 异步处理，先复制一份帧数据
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap;
        try {
          Bitmap tmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
          ByteBuffer buffer = ByteBuffer.wrap(d);
          tmp.copyPixelsFromBuffer(buffer);
          // 从中心裁剪 360x360 的区域
          int xOffset = (tmp.getWidth() - 360) / 2;
          int yOffset = (tmp.getHeight() - 360) / 2;
          Bitmap clip = Bitmap
              .createBitmap(tmp, Math.max(xOffset, 0), Math.max(yOffset, 0),
                  360, 360);
          tmp.recycle();
          bitmap = com.ss.android.bytedcert.utils.ImageUtils.processBitmap(
              getApplicationContext(), clip);
          clip.recycle();
        } catch (Exception e) {
          return;
        }
        maskView.setCornerRadius(UiUtils.dpToPx(getApplicationContext(), 10f));
        maskView.setImageBitmap(bitmap);
        maskView.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public void hideWhiteBalanceMask() {
    if (isActivityInvalid()) {
      return;
    }
    // Visibility is checked on the calling thread, then the hide is posted to the UI thread.
    if (maskView != null && maskView.getVisibility() == View.VISIBLE) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (maskView != null) {
            maskView.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  @Override
  public void onDetecting() {
    if (isActivityInvalid()) {
      return;
    }
    // White balance is applied while detection runs and reset in onDetectStart when a new
    // detection begins.
    detectFlow.applyWhiteBalance();
  }

  @Override
  public void onDetectStart() {
    detectFlow.resetWhiteBalance();
  }

  @Override
  public void finish() {
    // overridePendingTransition must follow finish to replace its exit transition, so the
    // without_animation check comes after the super call.
    super.finish();
    dismissDialog();
    cancelAnimations();
    Intent i = getIntent();
    if (i != null) {
      boolean b = i.getBooleanExtra("without_animation", false);
      if (b) {
        overridePendingTransition(0, 0);
      }
    }
  }

  @Override
  public void showError(String errMsg) {
    // An empty or null message shows the loading state; any other text opens a dialog with it.
    if (TextUtils.isEmpty(errMsg)) {
      showLoading();
    } else {
      showDialog(errMsg, false);
    }
  }

  @Override
  public void dismissDialog() {
    super.dismissDialog();
  }

  @Override
  public void stopProgress() {
  }

  @Override
  public void startCountDown() {
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  private void configureWindow() {
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      getWindow().setNavigationBarContrastEnforced(false);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
      getWindow().setNavigationBarColor(Color.TRANSPARENT);
      int uiOption;
      // The layout extends behind the transparent status and navigation bars; on API 23 and above
      // the status bar uses dark icons.
      uiOption = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        uiOption = uiOption | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
      getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams params = getWindow().getAttributes();
      // On API 28 and above the window may use the display cutout area along short edges and fills
      // the screen in both directions.
      params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().setAttributes(params);
    }
  }

  public static void handleStop(FaceDetectDialogActivity activity) {
    activity.stopPage();
    // 规避转场动画导致的崩溃，主动触发一次 preDraw
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable ignored) {
        }
      }
    }
  }

  @Override
  public boolean isStatusBarEnabled() {
    return false;
  }

  @Override
  public void onStop() {
    // Stop work goes through handleStop instead of calling super directly; the framework's onStop
    // is reached inside stopPage.
    handleStop(this);
  }
}
