/*
 * Runs a full-screen face capture screen. createProvider builds the launching Intent and its
 * permission map. initFlow checks the camera, live info and window mode, then lays out the camera
 * surface, masks, progress ring and text views around one circle whose radius and vertical offset
 * come from the Intent extras. A second controller object then opens the camera and calls back
 * through the FaceContract.FaceView methods, and most of those callbacks hand view work to the UI
 * thread with runOnUiThread and check isActivityInvalid again there. radiusPx and radiusScale must
 * be computed before any layout step, and mainHandler2 drives the repeating text-progress ticker.
 * Lifecycle methods work in pairs: onResume opens the camera and onPause releases it, while
 * onStart and onRestart start the motion ring and onStop stops it.
 */
package com.ss.android.bytedcert.face.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.live.base.AudioCommandSender;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.camera.common.CameraListeners;
import com.ss.android.bytedcert.config.ThemeConfig;

import com.ss.android.bytedcert.face.FaceFlowTracker;
import com.ss.android.bytedcert.face.contract.FaceContract;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.upload.BdResponse;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.bytedcert.utils.ImageUtils;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.bytedcert.view.AudioProgressTextView;
import com.ss.android.bytedcert.view.CircleInsideBgView;
import com.ss.android.bytedcert.view.CircleMotionView;
import com.ss.android.bytedcert.view.CountDownButton;
import com.ss.android.bytedcert.view.SafeClickListener;
import com.ss.android.bytedcert.view.anim.TextAnimationUtils;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.LocaleUtils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Full-screen face capture screen for a FaceDetectFlow. It sizes and shifts the camera preview,
 * masks and progress ring from intent extras, then relays detection status and tips from
 * com.ss.android.bytedcert.face.FaceDetectFlow to the views. Most methods first ask PatchProxy, and if it reports the call
 * as supported, that result replaces the method body.
 */
public class FaceDetectFullActivity extends BytedCertSdkAbsActivity implements FaceContract.FaceView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Wall-clock time at which startProgress began. The ticker divides the time elapsed since then
     * by the requested duration to get a 0-to-1 fraction.
     */
    private long startTimeMillis;
    /**
     * Ratio of radiusPx to the adaptive circle size, applied as the scale of every circle overlay.
     * It is 1.0 when the radius extra is missing or out of range, so the layout's own size is
     * kept.
     */
    private float radiusScale;
    /**
     * Clamped in initFlow against the screen height. In landscape the stored value is kept, but 0
     * is passed to the layout instead.
     */
    private float translationY; // 进度框纵向偏移
    /**
     * Written as a side effect of computeRadiusScale, so it holds a usable value only after that
     * call. Both the translation clamp and the text placement read it.
     */
    private float radiusPx; // 进度框半径

    /**
     * Camera preview size callback. It only asks previewLayout to lay itself out again, so the
     * preview frame follows the new size.
     */
    private final CameraListeners.SizeListener previewSizeListener = new CameraListeners.SizeListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onSizeChanged(int width, int height) {
            if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, 11561).isSupported) {
                return;
            }
            // View changes have to happen on the UI thread. runOnUiThread runs the task at once
            // when already on that thread and posts it otherwise.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11560).isSupported) {
                        return;
                    }
                    previewLayout.requestLayout();
                }
            });
        }
    };

    /**
     * Background image view. applyBackgroundColor casts it to SimpleDraweeView, so the layout must
     * declare that type.
     */
    private ImageView faceBgImage;
    private RelativeLayout faceBgLayout;
    private ImageView whiteBalanceMask; // 白平衡调节时弹出的临时背景
    private RelativeLayout topBar;
    private CircleMotionView motionView;
    private CountDownButton countDownButton;
    private AudioProgressTextView taskBoardText;
    private TextView bottomTaskText;
    private TextView tipTextView;
    /**
     * Theme colours, sizes and flags, set in initFlow before any layout step that reads them.
     */
    private ThemeConfig uiConfig;
    private CircleInsideBgView insideBgView;
    /**
     * Text buffer for the debug overlay. It is created lazily, either in layoutViews or in
     * logDebug, and appended to by logDebug.
     */
    private StringBuilder debugLog;
    private TextView debugInfoText;
    protected GLSurfaceView glSurfaceView;
    private FrameLayout previewLayout;
    private ScrollView debugScrollView;
    /**
     * The JsCallback handed to initFlow after it passes the type check. It supplies params, live
     * info and step notifications.
     */
    private FaceDetectFlow flow;
    /**
     * Controller built from this view and flow. It owns the camera, white balance, verification
     * and the back action. It stays null if initFlow exits at the type check, which is why
     * lifecycle methods test it first.
     */
    private com.ss.android.bytedcert.face.FaceDetectFlow faceController;
    private ImageView lostFaceMask;
    /**
     * Last animator reported by a tip animation callback. Updates that set the text directly
     * cancel it so the old animation cannot overwrite the new text.
     */
    private Animator currentAnimator;
    /**
     * Tip text of the most recent animated stage-2 update. The animation callbacks compare against
     * it to skip repeats.
     */
    private String lastTipText;
    /**
     * Together with currentTipText, this lets onTipChanged drop repeated or empty tips without
     * posting any UI work.
     */
    private boolean hasTipText;
    private String currentTipText;
    /**
     * Per-tip countdown used only in client-optimized mode. cancelTimer nulls it so a stale timer
     * never keeps rewriting the task board.
     */
    private CountDownTimer tipCountDownTimer;
    /**
     * Handler on the main looper that reposts the progress ticker every 30 ms. Removing all of its
     * callbacks is how the ticker is stopped.
     */
    private final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /**
     * Returns a provider whose Intent carries the circle geometry and options read later by this
     * activity. Its permission map also decides whether the microphone is requested.
     */
    public static PermissionProvider createProvider(final String flowId, final boolean withoutAnimation, final boolean withAudio, final float translationY, final float radius, final String language) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flowId, new Byte(withoutAnimation ? (byte) 1 : (byte) 0), new Byte(withAudio ? (byte) 1 : (byte) 0), new Float(translationY), new Float(radius), language}, null, patchRedirect, true, 11612);
        if (result.isSupported) {
            return (PermissionProvider) result.result;
        }
        return new PermissionProvider() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Intent createIntent(Context context, boolean alreadyHasPermission) {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[]{context, new Byte(alreadyHasPermission ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11554);
                if (result1.isSupported) {
                    return (Intent) result1.result;
                }
                Intent intent = new Intent(context, FaceDetectFullActivity.class);
                // already_has_permission, flow_id, translation_y and radius are always written.
                // without_animation and language are added only when set, so an absent extra means
                // false or the default language.
                intent.putExtra("already_has_permission", alreadyHasPermission);
                intent.putExtra("flow_id", flowId);
                intent.putExtra("translation_y", translationY);
                intent.putExtra("radius", radius);
                if (withoutAnimation) {
                    intent.putExtra("without_animation", true);
                }
                if (!TextUtils.isEmpty(language)) {
                    intent.putExtra("language", language);
                }
                return intent;
            }

            @Override
            public HashMap<String, PermissionEntity> getPermissionMap(Context context) {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 11553);
                if (result1.isSupported) {
                    return (HashMap) result1.result;
                }
                // Camera permission is always present. Record-audio is added only when withAudio
                // is true. Entries are keyed by the permission string, so the same permission
                // cannot appear twice.
                HashMap<String, PermissionEntity> hashMap = new HashMap<>();
                PermissionEntity cameraEntity = PermissionEntity.getCameraEntity(context, LocaleUtils.getString(context, language, R.string.byted_permission_camera));
                hashMap.put(cameraEntity.permission, cameraEntity);
                if (withAudio) {
                    PermissionEntity recordAudioEntity = PermissionEntity.getRecordAudioEntity(context, LocaleUtils.getString(context, language, R.string.byted_permission_audio));
                    hashMap.put(recordAudioEntity.permission, recordAudioEntity);
                }
                return hashMap;
            }
        };
    }

    @Override
    public boolean useFinishAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11591);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the without_animation extra. It is false when there is no Intent or the extra
        // was never put.
        Intent intent = getIntent();
        if (intent == null || !intent.getBooleanExtra("without_animation", false)) {
            return false;
        }
        return true;
    }

    @Override
    public void initFlow(JsCallback jsCallback, ThemeConfig themeConfig) {
        if (PatchProxy.proxy(new Object[]{jsCallback, themeConfig}, this, patchRedirect, false, 11575).isSupported) {
            return;
        }
        // Only a FaceDetectFlow can drive this screen. Any other callback is logged and the
        // activity finishes before any view or field is set up.
        if (!(jsCallback instanceof FaceDetectFlow)) {
            CertLogger.error("FaceDetectFlow", "onCreate: flow is not a FaceDetectFlow:" + jsCallback);
            finish();
            return;
        }
        this.flow = (FaceDetectFlow) jsCallback;
        this.uiConfig = themeConfig;
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.byted_activity_main_sdk);
        // The controller is created before the capability checks because those checks and the exit
        // path both go through it.
        this.faceController = new com.ss.android.bytedcert.face.FaceDetectFlow(this, this.flow);
        // When checkCameraFeature, a missing LiveInfo or checkMultiWindow stops setup, the
        // controller's onBackPressed(true, null) closes the flow. Setup then returns with no views
        // laid out and no camera opened.
        if (this.faceController.checkCameraFeature(this)) {
            this.faceController.onBackPressed(true, null);
            return;
        }
        LiveInfo liveInfo = this.flow.getLiveInfo();
        if (liveInfo == null) {
            CertLogger.error("FaceDetectFlow", "onCreate: live info is null");
            this.faceController.onBackPressed(true, null);
            return;
        }
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while live info
        // asks for it.
        if (liveInfo.disableScreenshot) {
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        if (this.faceController.checkMultiWindow(this)) {
            this.faceController.onBackPressed(true, null);
            return;
        }
        this.flow.notifyStep("init_ui");
        // computeRadiusScale must run first because it fills radiusPx, and the clamp on the next
        // lines depends on radiusPx.
        this.radiusScale = computeRadiusScale();
        this.translationY = getIntent().getFloatExtra("translation_y", 0.0f);
        // The offset may move the circle up by at most halfRange minus 130dp and down by at most
        // halfRange, and anything outside that becomes 0. For example, a 2000px screen with a
        // 300px radius gives halfRange 700; at 3x density the lower limit is −310, so an offset of
        // 800 or −400 is reset to 0.
        float halfRange = (((float) getScreenHeight()) / 2.0f) - this.radiusPx;
        if (this.translationY < (-(halfRange - UiUtils.dpToPx(this, 130.0f))) || this.translationY > halfRange) {
            this.translationY = 0.0f;
        }
        float offsetY = this.translationY;
        // Landscape always centres the circle vertically, but translationY keeps the requested
        // value so onConfigurationChanged can use it again.
        if (UiUtils.isLandscape(this)) {
            offsetY = 0.0f;
        }
        layoutViews(offsetY);
        this.flow.notifyStepResult("init_ui", true);
        // Offline verification is started before the camera opens. The camera is opened into the
        // surface found by layoutViews, so layout has to come first.
        this.faceController.startOfflineVerify();
        this.faceController.openCamera(this.glSurfaceView, this.previewSizeListener);
        // Debug mode logs the radius as a fraction of the shorter screen side and the offset as a
        // fraction of the longer side. For example, 300px on a 1080px-wide screen gives about
        // 0.278.
        if (InitParamHolder.getInstance().isDebugMode()) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            int min = Math.min(widthPixels, heightPixels);
            int max = Math.max(widthPixels, heightPixels);
            logDebug("\n圆框半径比例：" + (this.radiusPx / ((float) min)));
            logDebug("相对屏幕中心的竖直偏移：" + (offsetY / ((float) max)));
            logDebug("dpi：" + UiUtils.getDensityBucket(this));
            logDebug("\n");
        }
    }

    private float computeRadiusScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11587);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // The radius extra is accepted only when it is positive and less than half the screen
        // width. Otherwise radiusPx falls back to the adaptive size and the scale is 1. For
        // example, an adaptive size of 300px and a radius of 240px give a scale of 0.8.
        float adaptiveSize = UiUtils.getAdaptiveSize(this);
        this.radiusPx = getIntent().getFloatExtra("radius", 0.0f);
        float radius = this.radiusPx;
        if (radius <= 0.0f || radius >= UiUtils.getScreenWidth(this) / 2.0f) {
            this.radiusPx = adaptiveSize;
            return 1.0f;
        }
        return this.radiusPx / adaptiveSize;
    }

    /**
     * Lays out every view that follows the circle. The header, progress and task board come first,
     * because setupProgressView reads the circle size and layoutTaskBoard needs radiusPx. Each
     * circle overlay gets the same scale and vertical offset.
     */
    private void layoutViews(float offsetY) {
        if (PatchProxy.proxy(new Object[]{new Float(offsetY)}, this, patchRedirect, false, 11568).isSupported) {
            return;
        }
        setupHeader();
        setupProgressView(offsetY);
        layoutTaskBoard(offsetY);
        setupVoiceSwitch();
        // The camera surface gets the same scale and offset as the overlays, so the face area
        // lines up with the circle.
        this.glSurfaceView = (GLSurfaceView) findViewById(R.id.id_gl_sv);
        // Both Z-order flags are false, so the GL surface sits behind the window and the masks and
        // ring draw above the preview.
        this.glSurfaceView.setZOrderOnTop(false);
        this.glSurfaceView.setZOrderMediaOverlay(false);
        UiUtils.setScaleAndTranslation(this.glSurfaceView, this.radiusScale, 0.0f, offsetY);
        this.faceBgLayout = (RelativeLayout) findViewById(R.id.face_bg);
        this.faceBgImage = (ImageView) findViewById(R.id.iv_face_bg);
        this.whiteBalanceMask = (ImageView) findViewById(R.id.iv_wb_mask);
        this.lostFaceMask = (ImageView) findViewById(R.id.iv_lost_face_mask);
        // The lost-face mask is sized from the adaptive size, not from radiusPx, and the shared
        // scale is applied afterwards. For example, adaptive 300px minus 50dp (150px at 3x) gives
        // 450px, which shows as 360px at scale 0.8.
        float adaptiveSize = UiUtils.getAdaptiveSize(this);
        ViewGroup.LayoutParams layoutParams = this.lostFaceMask.getLayoutParams();
        int dpToPx = (int) ((adaptiveSize * 2.0f) - UiUtils.dpToPx(this, 50.0f));
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(dpToPx, dpToPx);
        } else {
            layoutParams.width = dpToPx;
            layoutParams.height = dpToPx;
        }
        this.lostFaceMask.setLayoutParams(layoutParams);
        UiUtils.setScaleAndTranslation(this.lostFaceMask, this.radiusScale, 0.0f, offsetY);
        UiUtils.setScaleAndTranslation(this.whiteBalanceMask, this.radiusScale, 0.0f, offsetY);
        this.topBar = (RelativeLayout) findViewById(R.id.bar);
        this.insideBgView = (CircleInsideBgView) findViewById(R.id.circle_inside_bg_view);
        UiUtils.setScaleAndTranslation(this.insideBgView, this.radiusScale, 0.0f, offsetY);
        this.previewLayout = (FrameLayout) findViewById(R.id.id_preview_layout);
        // This call must come after faceBgImage, topBar, faceBgLayout and the progress views are
        // found. applyBackgroundColor does nothing while faceBgImage is null and skips any view
        // that is still null.
        applyBackgroundColor(this.uiConfig.getScreenColor());
        // Debug mode shows the accumulated log text and a debug button.
        if (InitParamHolder.getInstance().isDebugMode()) {
            if (this.debugLog == null) {
                this.debugLog = new StringBuilder("new mvp ui\n");
            }
            this.debugInfoText = (TextView) findViewById(R.id.tv_debug_info);
            this.debugScrollView = (ScrollView) findViewById(R.id.sv_debug_info_layout);
            this.debugInfoText.setVisibility(View.VISIBLE);
            this.debugInfoText.setText(this.debugLog.toString());
            Button button = (Button) findViewById(R.id.btn_debug);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11555).isSupported) {
                        throw new Error("debug info");
                    }
                }
            });
        }
    }

    private void setupHeader() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11609).isSupported) {
            return;
        }
        // The title icon is loaded only when a URL is given. Animated images play automatically,
        // and the old controller is reused so the drawee view can recycle its resources.
        String titleIconUrl = this.flow.getParams().titleIconUrl;
        if (!TextUtils.isEmpty(titleIconUrl)) {
            final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) findViewById(R.id.face_title_icon);
            simpleDraweeView.setVisibility(View.VISIBLE);
            simpleDraweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(titleIconUrl)).build()).setAutoPlayAnimations(true).setOldController(simpleDraweeView.getController())).setControllerListener(new BaseControllerListener<ImageInfo>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, patchRedirect, false, 11556).isSupported) {
                        return;
                    }
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo != null) {
                        int width = imageInfo.getWidth();
                        int height = imageInfo.getHeight();
                        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                        // The icon is shrunk to fit a 200dp by 20dp box and keeps its aspect
                        // ratio; it is never enlarged. For example, 900×60px at 3x against a
                        // 600×60px box gives the factor min(0.667, 1), which yields 600×40px.
                        float dpToPx = (float) UiUtils.dpToPx(FaceDetectFullActivity.this, 200.0f);
                        float dpToPx2 = (float) UiUtils.dpToPx(FaceDetectFullActivity.this, 20.0f);
                        if (((float) width) > dpToPx || ((float) height) > dpToPx2) {
                            float min = Math.min(dpToPx / ((float) width), dpToPx2 / ((float) height));
                            height = (int) (((float) height) * min);
                            width = (int) (min * ((float) width));
                        }
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(width, height);
                        } else {
                            layoutParams.width = width;
                            layoutParams.height = height;
                        }
                        simpleDraweeView.setLayoutParams(layoutParams);
                    }
                }
            }).build());
        }
        ImageView imageView = (ImageView) findViewById(R.id.face_return_back);
        // The back button gets an image and a click handler only in return style. The theme
        // drawable is used when there is one, with a bundled icon as the fallback. A click goes
        // through this activity's onBackPressed, which hands the action to the controller.
        if (this.uiConfig.isReturnStyle()) {
            Drawable backgroundDrawable = this.uiConfig.getBackgroundDrawable();
            if (backgroundDrawable == null) {
                backgroundDrawable = getResources().getDrawable(R.mipmap.byted_back_new);
            }
            imageView.setImageDrawable(backgroundDrawable);
            imageView.setOnClickListener(new SafeClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSafeClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11557).isSupported) {
                        return;
                    }
                    FaceDetectFullActivity.this.onBackPressed();
                }
            });
        }
        // In web theme mode the protocol label gets a fixed translucent colour.
        if (this.flow.getParams().showProtocolLogo) {
            findViewById(R.id.layout_protocol_logo).setVisibility(View.VISIBLE);
            if (this.uiConfig.isWebThemeMode()) {
                ((TextView) findViewById(R.id.ima_protocol_label)).setTextColor(Color.parseColor("#80FFFFFF"));
            }
        }
    }

    private void setupProgressView(final float offsetY) {
        if (PatchProxy.proxy(new Object[]{new Float(offsetY)}, this, patchRedirect, false, 11577).isSupported) {
            return;
        }
        // Client-optimized flows use the animated motion ring with a default 2dp line. All other
        // flows use the countdown ring with a default 4dp line. Only the view chosen here is
        // non-null later, and every caller checks for null.
        if (this.flow.isClientOptimized()) {
            this.motionView = (CircleMotionView) findViewById(R.id.liveness_opt_circle_motion_view);
            this.motionView.setVisibility(View.VISIBLE);
            UiUtils.setScaleAndTranslation(this.motionView, this.radiusScale, 0.0f, offsetY);
            if (this.uiConfig.getProgressWidth() > 0.0f) {
                this.motionView.setProgressLineWidth(this.uiConfig.getProgressWidth());
            } else {
                this.motionView.setProgressLineWidth(UiUtils.dpToPx(this, 2.0f));
            }
        } else {
            this.countDownButton = (CountDownButton) findViewById(R.id.countdown2);
            this.countDownButton.setVisibility(View.VISIBLE);
            UiUtils.setScaleAndTranslation(this.countDownButton, this.radiusScale, 0.0f, offsetY);
            // When the ring changes size, the text views are placed again with the same captured
            // offset. layoutTaskBoard looks up its views lazily, so it is safe to run more than
            // once.
            this.countDownButton.setOnSizeChangedListener(new CountDownButton.OnSizeChangedListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onChanged() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11558).isSupported) {
                        return;
                    }
                    layoutTaskBoard(offsetY);
                }
            });
            if (this.uiConfig.getProgressWidth() > 0.0f) {
                this.countDownButton.setProgressLineWidth(this.uiConfig.getProgressWidth());
            } else {
                this.countDownButton.setProgressLineWidth(UiUtils.dpToPx(this, 4.0f));
            }
            if (this.uiConfig.getProgressGap() > 0.0f) {
                this.countDownButton.setProgressGap(this.uiConfig.getProgressGap());
            }
            // Theme colours are applied only while the button reports −1. Any other colour already
            // on the button is left as it is.
            if (this.countDownButton.getProgressColor() == -1) {
                this.countDownButton.setProgressColor(this.uiConfig.getProgressColor());
            }
            if (this.countDownButton.getProgressBgColor() == -1) {
                this.countDownButton.setProgressBgColor(this.uiConfig.getProgressBgColor());
            }
            // The ring starts full at maxCountdown. onResume and onDetectFinished reset it to this
            // same value.
            LiveInfo liveInfo = this.flow.getLiveInfo();
            if (liveInfo != null) {
                int maxCountdown = liveInfo.maxCountdown;
                this.countDownButton.setMaxProgress(maxCountdown);
                this.countDownButton.setRemaining(maxCountdown);
            }
            // This option runs after the theme settings and replaces gap, width, background and
            // gradient, so it takes priority over theme values.
            if (this.flow.getParams().faceFullProgressBarOpt) {
                this.countDownButton.setProgressGap(UiUtils.dpToPx(this, 5.0f));
                this.countDownButton.setProgressLineWidth(UiUtils.dpToPx(this, 5.0f));
                this.countDownButton.setAngleHole(0);
                this.countDownButton.setDash(true);
                this.countDownButton.setProgressBgColor(-3355444);
                this.countDownButton.setGradientColors(true, new int[]{Color.parseColor("#00ddff"), Color.parseColor("#2f7cf6"), Color.parseColor("#00ddff")});
            }
        }
    }

    private void layoutTaskBoard(float offsetY) {
        boolean shortScreen;
        if (PatchProxy.proxy(new Object[]{new Float(offsetY)}, this, patchRedirect, false, 11606).isSupported) {
            return;
        }
        // The views are looked up only on the first call. Later calls from the ring's size
        // listener reuse them and only recompute the offsets.
        if (this.taskBoardText == null) {
            this.taskBoardText = (AudioProgressTextView) findViewById(R.id.tv_task_board);
        }
        if (this.tipTextView == null) {
            this.tipTextView = (TextView) findViewById(R.id.tv_tip_in_cycle);
        }
        float textSize = this.uiConfig.getTextSize();
        float screenHeight = (float) UiUtils.getScreenHeight(this);
        float screenWidth = (float) UiUtils.getScreenWidth(this);
        // The tip is placed at the top of the circle, 10dp inside its edge: −(radius + 50dp) +
        // 60dp, plus the circle offset.
        int dpToPx = (int) (this.radiusPx + UiUtils.dpToPx(this, 50.0f));
        this.tipTextView.setTranslationY((((float) (-dpToPx)) + offsetY) + UiUtils.dpToPx(this, 60.0f));
        this.taskBoardText.setVisibility(View.VISIBLE);
        if (textSize > 0.0f) {
            this.taskBoardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // With prompt audio enabled, the task board gets two paint colours so spoken progress can
        // be drawn over the theme text colour. Otherwise it gets a single colour.
        if (this.flow.getParams().facePromptAudioEnable) {
            this.taskBoardText.setPaintColors(Color.parseColor("#467BFB"), this.uiConfig.getTextColor());
        } else {
            this.taskBoardText.setTextColor(this.uiConfig.getTextColor());
        }
        // A height-to-width ratio under 1.6 counts as a short screen. For example, 1920×1080 gives
        // 1.78, which is not short, while 1600×1080 gives 1.48, which is.
        if (screenHeight / screenWidth < 1.6f) {
            shortScreen = true;
        } else {
            shortScreen = false;
        }
        // The task board sits above the circle, radiusPx plus 30dp on short screens and plus 52dp
        // otherwise, and moves with the circle offset.
        if (shortScreen) {
            int dpToPx2 = (int) (this.radiusPx + UiUtils.dpToPx(this, 30.0f));
            this.taskBoardText.setTranslationY(((float) (-dpToPx2)) + offsetY);
        } else {
            int dpToPx3 = (int) (this.radiusPx + UiUtils.dpToPx(this, 52.0f));
            this.taskBoardText.setTranslationY(((float) (-dpToPx3)) + offsetY);
        }
        // Client-optimized mode adds a second text line below the circle, at the same distance as
        // the task board but on the other side.
        if (this.flow.isClientOptimized()) {
            if (this.bottomTaskText == null) {
                this.bottomTaskText = (TextView) findViewById(R.id.tv_task_bottom);
            }
            if (textSize > 0.0f) {
                this.bottomTaskText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
            if (shortScreen) {
                int dpToPx4 = (int) (this.radiusPx + UiUtils.dpToPx(this, 30.0f));
                this.bottomTaskText.setTranslationY(((float) dpToPx4) + offsetY);
            } else {
                int dpToPx5 = (int) (this.radiusPx + UiUtils.dpToPx(this, 52.0f));
                this.bottomTaskText.setTranslationY(((float) dpToPx5) + offsetY);
            }
            this.bottomTaskText.setVisibility(View.VISIBLE);
            this.bottomTaskText.setTextColor(this.uiConfig.getTextColor());
        }
    }

    private void setupVoiceSwitch() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11598).isSupported) {
            return;
        }
        final LiveInfo liveInfo = this.flow.getLiveInfo();
        // The voice switch appears when live info exists and either the server enables voice
        // guidance or prompt audio is on. Its starting state comes from voiceGuideUser.
        if (liveInfo != null && (liveInfo.voiceGuideServer || this.flow.getParams().facePromptAudioEnable)) {
            final ImageView imageView = (ImageView) findViewById(R.id.face_voice_switch);
            imageView.setVisibility(View.VISIBLE);
            updateVoiceIcon(imageView, liveInfo.voiceGuideUser);
            imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 11559).isSupported) {
                        return;
                    }
                    // The click flips voiceGuideUser on the shared LiveInfo object itself, so
                    // other code holding that object sees the new choice. It then tells the audio
                    // side through a switch_voice command carrying open_voice.
                    liveInfo.voiceGuideUser = !liveInfo.voiceGuideUser;
                    updateVoiceIcon(imageView, liveInfo.voiceGuideUser);
                    if (FaceDetectFullActivity.this.faceController != null) {
                        AudioCommandSender commandSender = FaceDetectFullActivity.this.faceController.getCameraInfo();
                        if (commandSender != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("open_voice", liveInfo.voiceGuideUser);
                            commandSender.sendCommand("switch_voice", bundle);
                        }
                    }
                }
            });
        }
    }

    private void updateVoiceIcon(ImageView imageView, boolean voiceOn) {
        if (PatchProxy.proxy(new Object[]{imageView, new Byte(voiceOn ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11592).isSupported) {
            return;
        }
        // Picks one of four icons from the on/off state and the theme mode. Web theme mode uses
        // the dark variants.
        if (voiceOn) {
            if (this.uiConfig.isWebThemeMode()) {
                imageView.setImageResource(R.mipmap.byted_cert_voice_on_dark);
            } else {
                imageView.setImageResource(R.mipmap.byted_cert_voice_on);
            }
        } else if (this.uiConfig.isWebThemeMode()) {
            imageView.setImageResource(R.mipmap.byted_cert_voice_off_dark);
        } else {
            imageView.setImageResource(R.mipmap.byted_cert_voice_off);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, patchRedirect, false, 11571).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        // Recomputing also refreshes radiusPx from the extras. The views are transformed again
        // only when the scale actually changed, using 0 as the offset in landscape just as
        // initFlow does.
        float computeRadiusScale = computeRadiusScale();
        if (computeRadiusScale != this.radiusScale) {
            this.radiusScale = computeRadiusScale;
            float offsetY = this.translationY;
            if (UiUtils.isLandscape(this)) {
                offsetY = 0.0f;
            }
            UiUtils.applyTransform(this.glSurfaceView, this.radiusScale, 0.0f, offsetY, true);
            UiUtils.applyTransform(this.whiteBalanceMask, this.radiusScale, 0.0f, offsetY, true);
            UiUtils.applyTransform(this.lostFaceMask, this.radiusScale, 0.0f, offsetY, true);
            UiUtils.applyTransform(this.insideBgView, this.radiusScale, 0.0f, offsetY, true);
            UiUtils.applyTransform(this.motionView, this.radiusScale, 0.0f, offsetY, true);
            UiUtils.applyTransform(this.countDownButton, this.radiusScale, 0.0f, offsetY, true);
        }
        logDebug("onConfigurationChanged");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11586).isSupported) {
            return;
        }
        super.onResume();
        // Nothing is restarted when the activity is already finishing, for example after initFlow
        // bailed out.
        if (isFinishing()) {
            return;
        }
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            // The camera is opened again on every resume because onPause releases it. The face SDK
            // is then given all Intent extras.
            controller.openCamera(this.glSurfaceView, this.previewSizeListener);
            this.faceController.initFaceSdk(getIntent().getExtras());
        }
        LiveInfo liveInfo = this.flow.getLiveInfo();
        // The ring is reset to a full countdown on every resume.
        if (!(liveInfo == null || this.countDownButton == null)) {
            int maxCountdown = liveInfo.maxCountdown;
            this.countDownButton.setMaxProgress(maxCountdown);
            this.countDownButton.setRemaining(maxCountdown);
        }
        EventReporter.report(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("page", "resume")));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11600).isSupported) {
            return;
        }
        // The system back action is never passed to super. The controller decides how to leave,
        // with false here against the true used on initFlow's failure paths.
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            controller.onBackPressed(false, null);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11590).isSupported) {
            return;
        }
        super.onPause();
        // The ring and tip timer stop before the camera is released, so nothing keeps counting
        // while paused.
        stopProgress();
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11563).isSupported) {
            return;
        }
        super.onStop();
        // Stopping the motion animation here pairs with starting it in onStart and onRestart.
        stopProgress();
        stopMotionAnimation();
        EventReporter.report(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("page", "back")));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11601).isSupported) {
            return;
        }
        super.onDestroy();
        stopProgress();
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            controller.destroy();
        }
        // Clearing every message on mainHandler2 ends the self-reposting progress ticker, which
        // would otherwise keep running after destroy.
        this.mainHandler2.removeCallbacksAndMessages(null);
    }

    @Override
    public void applyBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, patchRedirect, false, 11596).isSupported) {
            return;
        }
        // Skipped until faceBgImage is found in layoutViews, and skipped once the activity is
        // invalid.
        if (!isActivityInvalid() && this.faceBgImage != null) {
            String backgroundImageUrl = this.flow.getParams().backgroundImageUrl;
            Boolean forceLightIcon;
            int textColor;
            // There are three cases. With the theme screen colour and a background URL, the image
            // is shown and the colour becomes 0 so the bars, ring and layouts let it through. With
            // the theme colour and no URL, the image is hidden and theme text is used. With any
            // other colour, the text colour becomes −1 and the icon preference is null.
            if (color == this.uiConfig.getScreenColor() && !TextUtils.isEmpty(backgroundImageUrl)) {
                textColor = this.uiConfig.getTextColor();
                this.faceBgImage.setVisibility(View.VISIBLE);
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(backgroundImageUrl)).build()).setAutoPlayAnimations(true).setOldController(((SimpleDraweeView) this.faceBgImage).getController()).build();
                ((SimpleDraweeView) this.faceBgImage).setController(controller);
                forceLightIcon = this.uiConfig.isWebThemeMode();
                color = 0;
            } else if (color == this.uiConfig.getScreenColor()) {
                textColor = this.uiConfig.getTextColor();
                this.faceBgImage.setVisibility(View.GONE);
                forceLightIcon = this.uiConfig.isWebThemeMode();
            } else {
                textColor = -1;
                this.faceBgImage.setVisibility(View.GONE);
                forceLightIcon = null;
            }
            AudioProgressTextView audioProgressTextView = this.taskBoardText;
            if (audioProgressTextView != null) {
                audioProgressTextView.setTextColor(textColor);
            }
            // The status and navigation bars follow the same colour. forceLightIcon is null for
            // non-theme colours.
            UiUtils.setSystemBarColors(this, color, forceLightIcon);
            CountDownButton countDownButton2 = this.countDownButton;
            if (countDownButton2 != null) {
                countDownButton2.setBgColor(color);
            }
            CircleMotionView circleMotionView = this.motionView;
            if (circleMotionView != null) {
                circleMotionView.setBgColor(color);
            }
            // The top bar is moved down by the status bar height so it is not drawn under the
            // system bar.
            if (this.topBar != null) {
                int statusBarHeight = getStatusBarHeight();
                if (statusBarHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = this.topBar.getLayoutParams();
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, statusBarHeight, 0, 0);
                    }
                }
                this.topBar.setBackgroundColor(color);
            }
            RelativeLayout relativeLayout = this.faceBgLayout;
            if (relativeLayout != null) {
                relativeLayout.setBackgroundColor(color);
            }
            logDebug("change background color:" + color);
        }
    }

    public int getStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11599);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UiUtils.getStatusBarHeight(this);
    }

    public int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11569);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return UiUtils.getScreenHeight(this);
    }

    @Override
    public void setCountDownProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, patchRedirect, false, 11605).isSupported) {
            return;
        }
        // The view may already be finishing while flow callbacks still arrive, so invalid states
        // are ignored.
        if (isActivityInvalid()) {
            return;
        }
        CountDownButton countDownButton2 = this.countDownButton;
        if (countDownButton2 != null) {
            countDownButton2.setProgress(progress);
        }
    }

    @Override
    public void onDetecting() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11597).isSupported) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }
        // A non-empty message goes through showError, which opens a dialog. White balance
        // adjustment starts next.
        showError("识别中，请勿移动");
        this.faceController.applyWhiteBalance();
    }

    @Override
    public void onPreviewFrame(byte[] bArr, final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{bArr, new Integer(width), new Integer(height)}, this, patchRedirect, false, 11593).isSupported) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }
        ImageView imageView = this.whiteBalanceMask;
        // A mask is built only while the white-balance mask is not visible. Once it is shown,
        // later frames are ignored until hideWhiteBalanceMask hides it again.
        if (imageView != null && imageView.getVisibility() != 0) {
            // The frame is copied so the task that runs later on the UI thread works on a snapshot
            // that later writes to the caller's array cannot change.
            final byte[] bArr2 = new byte[bArr.length];
            System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11562).isSupported) {
                        return;
                    }
                    Bitmap bitmap;
                    try {
                        // The bytes are read as ARGB_8888, so the array needs at least width ×
                        // height × 4 bytes; for 640×480 that is 1,228,800. A short buffer or any
                        // other exception makes the task return and leaves the mask hidden.
                        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        createBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bArr2));
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        createBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        bitmap = ImageUtils.toMaskBitmap(FaceDetectFullActivity.this.getApplicationContext(), createBitmap);
                        createBitmap.recycle();
                    } catch (Exception e) {
                        return;
                    }
                    FaceDetectFullActivity.this.whiteBalanceMask.setImageBitmap(bitmap);
                    FaceDetectFullActivity.this.whiteBalanceMask.setVisibility(View.VISIBLE);
                    logDebug("info detecting");
                }
            });
        }
    }

    @Override
    public void onDetectStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11574).isSupported) {
            return;
        }
        // Each new detection round starts with white balance reset on the controller.
        this.faceController.resetWhiteBalance();
    }

    @Override
    public void hideWhiteBalanceMask() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11580).isSupported) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }
        if (this.whiteBalanceMask != null) {
            // The visibility change is posted to the UI thread, and the mask is checked for null
            // again there.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11541).isSupported) {
                        return;
                    }
                    if (FaceDetectFullActivity.this.whiteBalanceMask != null) {
                        FaceDetectFullActivity.this.whiteBalanceMask.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void startProgress(final long duration) {
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, patchRedirect, false, 11581).isSupported) {
            return;
        }
        // Any ticker still pending from an earlier call is removed first, so only one ticker runs
        // at a time.
        this.mainHandler2.removeCallbacksAndMessages(null);
        AudioProgressTextView audioProgressTextView = this.taskBoardText;
        if (audioProgressTextView != null) {
            audioProgressTextView.setProgress(0.0f);
            this.startTimeMillis = System.currentTimeMillis();
            // The first tick runs through runOnUiThread. Each later tick is reposted on
            // mainHandler2 every 30 ms and keeps running until that handler is cleared.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11542).isSupported) {
                        return;
                    }
                    if (isActivityInvalid()) {
                        return;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // The progress is the elapsed time divided by the duration and is not clamped,
                    // so it grows past 1. For example, 1500 ms into a 3000 ms duration gives 0.5.
                    FaceDetectFullActivity.this.taskBoardText.setProgress(((float) (currentTimeMillis - FaceDetectFullActivity.this.startTimeMillis)) / duration);
                    FaceDetectFullActivity.this.mainHandler2.postDelayed(this, 30L);
                }
            });
        }
    }

    @Override
    public void onFaceStatus(final FaceContract.FaceConfig faceConfig) {
        if (PatchProxy.proxy(new Object[]{faceConfig}, this, patchRedirect, false, 11611).isSupported) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }
        if (this.taskBoardText != null) {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11548).isSupported) {
                        return;
                    }
                    if (isActivityInvalid()) {
                        return;
                    }
                    // Client-optimized mode shows the tip with an optional seconds countdown. Any
                    // earlier countdown is cancelled first so two timers never write to the board.
                    if (FaceDetectFullActivity.this.flow.isClientOptimized()) {
                        cancelTimer();
                        if (faceConfig.countdownSeconds > 0) {
                            // The extra second means the first tick, which lands just under the
                            // full span, still reads countdownSeconds. For example, 3 gives a 4000
                            // ms timer whose first tick near 3998 ms shows 3, and ticks come about
                            // once a second.
                            FaceDetectFullActivity.this.tipCountDownTimer = new CountDownTimer((faceConfig.countdownSeconds + 1) * 1000L, 999L) {
                                public static ChangeQuickRedirect patchRedirect;

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, 11544).isSupported) {
                                        return;
                                    }
                                    // The cast binds before the division, which gives whole
                                    // seconds. When the remaining time drops below one second, or
                                    // the tip is empty, the plain tip text is shown.
                                    int seconds = (int) millisUntilFinished / 1000;
                                    if (seconds > 0 && !TextUtils.isEmpty(faceConfig.tipText)) {
                                        FaceDetectFullActivity.this.taskBoardText.setText(String.format(faceConfig.tipText + " (%d秒)", Integer.valueOf(seconds)));
                                    } else {
                                        FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11543).isSupported) {
                                        return;
                                    }
                                    cancelTimer();
                                }
                            };
                            FaceDetectFullActivity.this.tipCountDownTimer.start();
                        } else {
                            FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                        }
                    } else {
                        // With the full progress bar option, the face status drives the lost-face
                        // mask and the ring colour, depending on the stage.
                        if (FaceDetectFullActivity.this.flow.getParams().faceFullProgressBarOpt) {
                            boolean faceLost;
                            // The face counts as lost only for status codes 103, 106 and 111.
                            if (faceConfig.statusCode == 103 || faceConfig.statusCode == 106 || faceConfig.statusCode == 111) {
                                faceLost = true;
                            } else {
                                faceLost = false;
                            }
                            // In stage 0 only the mask follows the face state.
                            if (faceConfig.stage == 0) {
                                if (faceLost) {
                                    FaceDetectFullActivity.this.lostFaceMask.setVisibility(View.VISIBLE);
                                } else {
                                    FaceDetectFullActivity.this.lostFaceMask.setVisibility(View.GONE);
                                }
                            } else if (faceConfig.stage == 2) {
                                if (faceLost) {
                                    FaceDetectFullActivity.this.lostFaceMask.setVisibility(View.VISIBLE);
                                    FaceDetectFullActivity.this.countDownButton.setSolidColor(true, Color.parseColor("#ff0050"));
                                } else {
                                    FaceDetectFullActivity.this.lostFaceMask.setVisibility(View.GONE);
                                    FaceDetectFullActivity.this.countDownButton.setSolidColor(false, 0);
                                }
                            } else if (faceConfig.stage == 3 && faceConfig.statusCode == 0 && FaceDetectFullActivity.this.flow.getParams().faceFullProgressBarOpt) {
                                FaceDetectFullActivity.this.mainHandler2.removeCallbacksAndMessages(null);
                                FaceDetectFullActivity.this.taskBoardText.setProgress(0.0f);
                                FaceDetectFullActivity.this.countDownButton.start();
                                FaceDetectFullActivity.this.countDownButton.setSolidColor(true, Color.parseColor("#1CDD66"));
                                FaceDetectFullActivity.this.lostFaceMask.setVisibility(View.VISIBLE);
                                TextAnimationUtils.playSuccessAnimation(FaceDetectFullActivity.this.lostFaceMask, null);
                                // The mask is shrunk to 80dp and its image replaced, and this
                                // stays in place for the rest of this activity's life.
                                ViewGroup.LayoutParams layoutParams = FaceDetectFullActivity.this.lostFaceMask.getLayoutParams();
                                int dpToPx = (int) UiUtils.dpToPx(FaceDetectFullActivity.this, 80.0f);
                                if (layoutParams == null) {
                                    layoutParams = new RelativeLayout.LayoutParams(dpToPx, dpToPx);
                                } else {
                                    layoutParams.width = dpToPx;
                                    layoutParams.height = dpToPx;
                                }
                                FaceDetectFullActivity.this.lostFaceMask.setLayoutParams(layoutParams);
                                FaceDetectFullActivity.this.lostFaceMask.setImageDrawable(FaceDetectFullActivity.this.getResources().getDrawable(R.mipmap.byted_face_success));
                            }
                        }
                        // When prompt animation is on, only stage-2 updates are animated. Every
                        // other stage sets the text at once and cancels any animation still
                        // running.
                        if (FaceDetectFullActivity.this.flow.getParams().facePromptAnimationEnable) {
                            if (faceConfig.stage == 2) {
                                // The callback keeps the animator so later direct updates can
                                // cancel it. shouldStart writes the text itself and declines when
                                // lastTipText equals this update's tip. needsUpdate reports
                                // whether the board text differs from lastTipText.
                                TextAnimationUtils.AnimationCallback animationCallback = new TextAnimationUtils.AnimationCallback() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onAnimatorCreated(Animator animator) {
                                        if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect, false, 11545).isSupported) {
                                            return;
                                        }
                                        FaceDetectFullActivity.this.currentAnimator = animator;
                                    }

                                    @Override
                                    public boolean shouldStart() {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11546);
                                        if (result.isSupported) {
                                            return (Boolean) result.result;
                                        }
                                        if (TextUtils.equals(FaceDetectFullActivity.this.lastTipText, faceConfig.tipText)) {
                                            FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                                            return false;
                                        }
                                        return true;
                                    }

                                    @Override
                                    public boolean needsUpdate() {
                                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11547);
                                        if (result.isSupported) {
                                            return (Boolean) result.result;
                                        }
                                        return !TextUtils.equals(FaceDetectFullActivity.this.lastTipText, FaceDetectFullActivity.this.taskBoardText.getText());
                                    }
                                };
                                // lastTipText is updated before any animation starts, so the
                                // callback methods compare against this update's tip.
                                FaceDetectFullActivity.this.lastTipText = faceConfig.tipText;
                                if (!faceConfig.skipAnimation) {
                                    // Types 0 and 1 slide, 2 and 4 fade, and 3 and 5 scale. Any
                                    // other type sets the text without animation. The flag passed
                                    // to each animation says whether the board is currently empty.
                                    switch (faceConfig.animationType) {
                                        case 0:
                                        case 1:
                                            TextAnimationUtils.playSlideAnimation(FaceDetectFullActivity.this.taskBoardText, TextUtils.isEmpty(FaceDetectFullActivity.this.taskBoardText.getText()), animationCallback);
                                            break;
                                        case 2:
                                            TextAnimationUtils.playFadeAnimation(FaceDetectFullActivity.this.taskBoardText, TextUtils.isEmpty(FaceDetectFullActivity.this.taskBoardText.getText()), animationCallback);
                                            break;
                                        case 3:
                                            TextAnimationUtils.playScaleAnimation(FaceDetectFullActivity.this.taskBoardText, TextUtils.isEmpty(FaceDetectFullActivity.this.taskBoardText.getText()), animationCallback);
                                            break;
                                        case 4:
                                            TextAnimationUtils.playFadeAnimation(FaceDetectFullActivity.this.taskBoardText, TextUtils.isEmpty(FaceDetectFullActivity.this.taskBoardText.getText()), animationCallback);
                                            break;
                                        case 5:
                                            TextAnimationUtils.playScaleAnimation(FaceDetectFullActivity.this.taskBoardText, TextUtils.isEmpty(FaceDetectFullActivity.this.taskBoardText.getText()), animationCallback);
                                            break;
                                        default:
                                            FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                                            if (FaceDetectFullActivity.this.currentAnimator != null) {
                                                FaceDetectFullActivity.this.currentAnimator.cancel();
                                            }
                                            break;
                                    }
                                } else {
                                    FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                                    if (FaceDetectFullActivity.this.currentAnimator != null) {
                                        FaceDetectFullActivity.this.currentAnimator.cancel();
                                    }
                                }
                            } else {
                                FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                                if (FaceDetectFullActivity.this.currentAnimator != null) {
                                    FaceDetectFullActivity.this.currentAnimator.cancel();
                                }
                            }
                        } else {
                            // With prompt animation off, every status just replaces the board
                            // text.
                            FaceDetectFullActivity.this.taskBoardText.setText(faceConfig.tipText);
                        }
                    }
                    logDebug(faceConfig.tipText);
                }
            });
        }
    }

    @Override
    public void onTipChanged(final String tip, int showLoading, float[] coords) {
        if (PatchProxy.proxy(new Object[]{tip, new Integer(showLoading), coords}, this, patchRedirect, false, 11608).isSupported) {
            return;
        }
        if (!isActivityInvalid() && this.tipTextView != null && this.insideBgView != null) {
            // Repeats are dropped before any UI work is posted. An empty tip is dropped when none
            // is shown, and a tip equal to the one shown is dropped too.
            if (!this.hasTipText && TextUtils.isEmpty(tip)) {
                return;
            }
            if (this.hasTipText && TextUtils.equals(this.currentTipText, tip)) {
                return;
            }
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11549).isSupported) {
                        return;
                    }
                    if (isActivityInvalid()) {
                        return;
                    }
                    // An empty tip hides both the tip text and its circular background, and clears
                    // hasTipText so the next non-empty tip is shown.
                    if (TextUtils.isEmpty(tip)) {
                        FaceDetectFullActivity.this.hasTipText = false;
                        FaceDetectFullActivity.this.tipTextView.setVisibility(View.INVISIBLE);
                        FaceDetectFullActivity.this.insideBgView.setVisibility(View.INVISIBLE);
                    } else {
                        FaceDetectFullActivity.this.hasTipText = true;
                        FaceDetectFullActivity.this.currentTipText = tip;
                        FaceDetectFullActivity.this.tipTextView.setText(tip);
                        FaceDetectFullActivity.this.tipTextView.setVisibility(View.VISIBLE);
                        FaceDetectFullActivity.this.insideBgView.setVisibility(View.VISIBLE);
                        logDebug(tip);
                    }
                }
            });
        }
    }

    private void logDebug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 11603).isSupported) {
            return;
        }
        // Logging happens only in debug mode while the debug text view is visible. The text is
        // appended at once and the view is refreshed on the UI thread.
        if (InitParamHolder.getInstance().isDebugMode()) {
            TextView textView = this.debugInfoText;
            if (textView != null && textView.getVisibility() == View.VISIBLE) {
                if (this.debugLog == null) {
                    this.debugLog = new StringBuilder("new mvp ui\n");
                }
                this.debugLog.append(message).append("\n");
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11550).isSupported) {
                            return;
                        }
                        if (isActivityInvalid()) {
                            return;
                        }
                        FaceDetectFullActivity.this.debugInfoText.setText(FaceDetectFullActivity.this.debugLog.toString());
                        if (FaceDetectFullActivity.this.debugScrollView != null) {
                            // Scrolls the log to the bottom so the newest line stays in view.
                            FaceDetectFullActivity.this.debugScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActionRemain(final String action, final int remain, final int total) {
        if (PatchProxy.proxy(new Object[]{action, new Integer(remain), new Integer(total)}, this, patchRedirect, false, 11595).isSupported) {
            return;
        }
        if (isActivityInvalid()) {
            return;
        }
        // Used only in client-optimized mode, where bottomTaskText exists.
        if (this.bottomTaskText != null && this.flow.isClientOptimized()) {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11551).isSupported) {
                        return;
                    }
                    if (isActivityInvalid()) {
                        return;
                    }
                    // A remaining count from 1 to total is shown with the formatted string
                    // resource, and the number itself is passed as the highlighted text. For
                    // example, remain 2 of total 3 highlights "2". A count of 0 or one above total
                    // shows the raw action text instead.
                    if (remain > 0 && remain <= total) {
                        UiUtils.setClickableLinkText(FaceDetectFullActivity.this.bottomTaskText, FaceDetectFullActivity.this.getResources().getString(R.string.byted_detect_remain_actions, Integer.valueOf(remain)), String.valueOf(remain), "", null);
                    } else {
                        FaceDetectFullActivity.this.bottomTaskText.setText(action);
                    }
                }
            });
        }
    }

    @Override
    public void stopProgress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11576).isSupported) {
            return;
        }
        // Stops the ring and the tip countdown. The text ticker on mainHandler2 is stopped only by
        // clearing that handler.
        CountDownButton countDownButton2 = this.countDownButton;
        if (countDownButton2 != null) {
            countDownButton2.stop();
        }
        cancelTimer();
    }

    @Override
    public void startCountDown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11613).isSupported) {
            return;
        }
        CountDownButton countDownButton2 = this.countDownButton;
        if (countDownButton2 != null) {
            countDownButton2.start();
        }
    }

    @Override
    public void onVerifyRequested(String title, String message, int code) {
        if (PatchProxy.proxy(new Object[]{title, message, new Integer(code)}, this, patchRedirect, false, 11578).isSupported) {
            return;
        }
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            controller.requestLivenessDetect(title, message, code);
        }
    }

    @Override
    public void onDetectFinished(int maxCountdown) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxCountdown)}, this, patchRedirect, false, 11583).isSupported) {
            return;
        }
        // After a detection round the ring is refilled to the new maximum, the controller is
        // reinitialized, and any white-balance mask is hidden for the next round.
        CountDownButton countDownButton2 = this.countDownButton;
        if (countDownButton2 != null) {
            countDownButton2.setMaxProgress(maxCountdown);
            this.countDownButton.setRemaining(maxCountdown);
        }
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            controller.reinitialize();
        }
        hideWhiteBalanceMask();
    }

    @Override
    public void onVerifying(int resultCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, patchRedirect, false, 11582).isSupported) {
            return;
        }
        com.ss.android.bytedcert.face.FaceDetectFlow controller = this.faceController;
        if (controller != null) {
            // Verification runs through the controller. Only the debug log line is posted to the
            // UI thread.
            controller.doVerify(resultCode);
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11552).isSupported) {
                    return;
                }
                logDebug("do verify");
            }
        });
    }

    @Override
    public void showError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 11604).isSupported) {
            return;
        }
        // An empty message shows the loading indicator instead of a dialog.
        if (TextUtils.isEmpty(message)) {
            showLoading();
        } else {
            showDialog(message, false);
        }
    }

    @Override
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11564).isSupported) {
            return;
        }
        super.dismissDialog();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11594).isSupported) {
            return;
        }
        super.onStart();
        startMotionAnimation();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11567).isSupported) {
            return;
        }
        super.onRestart();
        startMotionAnimation();
    }

    private void startMotionAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11566).isSupported) {
            return;
        }
        CircleMotionView circleMotionView = this.motionView;
        // The animation starts only when it is not already running, so onRestart followed by
        // onStart does not restart it. Each run lasts 6000 ms.
        if (circleMotionView != null && !circleMotionView.isAnimating()) {
            this.motionView.startAnimation(6000);
        }
    }

    private void stopMotionAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11579).isSupported) {
            return;
        }
        CircleMotionView circleMotionView = this.motionView;
        if (circleMotionView != null) {
            circleMotionView.stopAnimation();
        }
    }

    /**
     * Safe to call repeatedly, because the timer is nulled after cancel and later calls do
     * nothing.
     */
    private void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11610).isSupported) {
            return;
        }
        CountDownTimer countDownTimer = this.tipCountDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.tipCountDownTimer = null;
        }
    }

    /**
     * Results need no handling on this screen.
     */
    @Override
    public void onResultReady(BdResponse response, boolean waitAnim) {}

    @Override
    public Activity getActivity() {
        return this;
    }
}
