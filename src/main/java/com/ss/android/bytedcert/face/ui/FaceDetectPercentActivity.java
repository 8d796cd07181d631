/*
 * Shows face detection as a bottom-anchored panel whose height comes from the launch intent,
 * reusing all detection logic of FaceDetectFullActivity. buildLauncher captures the launch
 * parameters in a PermissionProvider: its createIntent writes them as extras, and its
 * getPermissionMap asks for the camera and, optionally, audio recording. getScreenHeight reads
 * face_view_height back, and initFlow uses that height both to pad the preview's parent and to
 * size the window as a full-width panel with 20dp rounded corners. Opening and closing slide from
 * the bottom unless useFinishAnimation() returns true. onStop reaches the parent's onStop only
 * through refreshAfterStop and computeRadiusScale.
 */
package com.ss.android.bytedcert.face.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.bytedcert.R;
import com.ss.android.bytedcert.base.BytedCertSdkAbsActivity;
import com.ss.android.bytedcert.config.ThemeConfig;
import com.ss.android.bytedcert.base2.JsCallback;
import com.ss.android.bytedcert.utils.UiUtils;
import com.ss.android.cert.manager.permission.PermissionEntity;
import com.ss.android.cert.manager.LocaleUtils;

import java.util.HashMap;

/**
 * 人脸检测Activity(占比型)
 */
public class FaceDetectPercentActivity extends FaceDetectFullActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every argument is captured by the anonymous provider, so both the intent and the permission
     * map use the values given here. Each provider method first offers the call to PatchProxy and
     * returns its result when the proxy reports it as supported.
     */
    public static BytedCertSdkAbsActivity.PermissionProvider buildLauncher(final String flowId, final boolean withoutAnimation,
                                                                           final boolean withRecordAudio,
                                                                           final float translationY, final float radius, final int faceViewHeight,
                                                                           final String language) {
        // The booleans are boxed as Byte 1 or 0, and the numbers in their wrapper types, to fill
        // the proxy's Object array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flowId, new Byte(withoutAnimation ? (byte) 1 : (byte) 0),
                new Byte(withRecordAudio ? (byte) 1 : (byte) 0), new Float(translationY), new Float(radius),
                new Integer(faceViewHeight), language}, null, changeQuickRedirect, true, 11620);
        if (proxyResult.isSupported) {
            return (BytedCertSdkAbsActivity.PermissionProvider) proxyResult.result;
        }
        return new BytedCertSdkAbsActivity.PermissionProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Intent createIntent(Context context, boolean alreadyHasPermission) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(alreadyHasPermission ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 11615);
                if (proxyResult.isSupported) {
                    return (Intent) proxyResult.result;
                }
                Intent intent = new Intent(context, FaceDetectPercentActivity.class);
                // already_has_permission comes from the caller of createIntent, not from
                // buildLauncher, so it can differ from one launch to the next.
                intent.putExtra("already_has_permission", alreadyHasPermission);
                intent.putExtra("flow_id", flowId);
                // translationY and radius go in as float extras and face_view_height as an int
                // extra, so readers must use the matching getter; getScreenHeight uses
                // getIntExtra.
                intent.putExtra("translation_y", translationY);
                intent.putExtra("radius", radius);
                intent.putExtra("face_view_height", faceViewHeight);
                // without_animation is written only when true, so a reader has to treat an absent
                // extra as false.
                if (withoutAnimation) {
                    intent.putExtra("without_animation", true);
                }
                // A null or empty language leaves the extra out, and the receiver falls back to
                // its own default.
                if (!TextUtils.isEmpty(language)) {
                    intent.putExtra("language", language);
                }
                return intent;
            }

            @Override
            public HashMap<String, PermissionEntity> getPermissionMap(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11614);
                if (proxyResult.isSupported) {
                    return (HashMap) proxyResult.result;
                }
                HashMap<String, PermissionEntity> permissions = new HashMap<>();
                // The camera entry is always added, with its label localized for the given
                // language. Entries are keyed by the entity's permission name, so an entry with
                // the same name would replace it.
                PermissionEntity permission = PermissionEntity.getCameraEntity(context, LocaleUtils.getString(context, language, R.string.byted_permission_camera));
                permissions.put(permission.permission, permission);
                // The record-audio permission is requested only when withRecordAudio was true at
                // build time.
                if (withRecordAudio) {
                    permission = PermissionEntity.getRecordAudioEntity(context, LocaleUtils.getString(context, language, R.string.byted_permission_audio));
                    permissions.put(permission.permission, permission);
                }
                return permissions;
            }
        };
    }

    @Override
    public int getScreenHeight() { //宽=屏幕宽，高=占比大小
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11618);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Intent data = getIntent();
        if (data == null) {
            return super.getScreenHeight();
        }
        return data.getIntExtra("face_view_height", super.getScreenHeight());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11619).isSupported) {
            return;
        }
        super.onResume();
        // When useFinishAnimation() is true the default transition is kept; otherwise the panel
        // slides in from the bottom and the previous screen gets no exit animation.
        if (useFinishAnimation()) {
            return;
        }
        overridePendingTransition(R.anim.byted_slide_bottom_in, 0);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11623).isSupported) {
            return;
        }
        super.finish();
        if (useFinishAnimation()) {
            return;
        }
        // Mirrors onResume: the panel slides out downward unless useFinishAnimation() is true.
        overridePendingTransition(0, R.anim.byted_slide_bottom_out);
    }

    @Override
    public void initFlow(JsCallback callback, ThemeConfig configProvider) {
        if (PatchProxy.proxy(new Object[]{callback, configProvider}, this, changeQuickRedirect, false, 11624).isSupported) {
            return;
        }
        super.initFlow(callback, configProvider);
        // Keeps taps outside the bottom panel from closing the activity.
        setFinishOnTouchOutside(false);
        if (glSurfaceView != null) {
            // Upward shift minus the space freed by scaling around the centre. Example: height
            // 1000, scaleY 0.8, translationY -200 gives 200 - 100 = 100, so padding is applied;
            // with translationY -50 the result is -50 and no padding is set.
            int offset = (int) (-glSurfaceView.getTranslationY() - ((getScreenHeight() - getScreenHeight() * glSurfaceView.getScaleY()) / 2));
            if (offset > 0) { //上移肯定有,但是有可能缩小后抵消了
                ViewParent parent = glSurfaceView.getParent();
                // Padding is added only when the parent is a ViewGroup: 12dp plus the offset, at
                // both top and bottom.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setPadding(0, (int) UiUtils.dpToPx(this, 12) + offset, 0,
                            offset + (int) UiUtils.dpToPx(this, 12));
                }
            }
        }
        Window window = getWindow();
        if (window != null) {
            // The window is pinned to the bottom, spans the full width, and takes the same
            // getScreenHeight value used for the offset above.
            window.setGravity(Gravity.BOTTOM);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getScreenHeight();
            window.setAttributes(params);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.byted_bg_white_r20dp_top));

            // Window clipping needs API 22 or higher, while the decor view's outline below needs
            // only API 21, so devices on 21 get only the decor clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.setClipToOutline(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setOutlineProvider(new ViewOutlineProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getOutline(View view, Outline outline) {
                        if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 11616).isSupported) {
                            return;
                        }
                        // The rounded rectangle covers the whole decor view with a 20dp radius and
                        // is computed on each outline query, so it follows size changes.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UiUtils.dpToPx(FaceDetectPercentActivity.this, 20));
                    }
                });
                window.getDecorView().setClipToOutline(true);
            }
        }
    }

    /**
     * Runs computeRadiusScale, which is what calls the parent's onStop. Then, when
     * EnterTransitionCrashOptimizer has a context and the API is 21 or higher, it fires one
     * onPreDraw on the decor view's tree observer. Any Throwable from that dispatch is swallowed,
     * so onStop always returns normally.
     */
    public static void refreshAfterStop(FaceDetectPercentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11621).isSupported) {
            return;
        }
        activity.computeRadiusScale();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ViewTreeObserver viewTreeObserver = activity.getWindow().getDecorView().getViewTreeObserver();
                    viewTreeObserver.dispatchOnPreDraw(); // 提前触发一次 onPreDraw
                } catch (Throwable th) {
                }
            }
        }
    }

    @Override
    public int getStatusBarHeight() {
        return 0;
    }

    /**
     * Only forwards to the parent's onStop, so the full-screen activity's stop logic and the
     * framework's required super.onStop call happen here.
     */
    public void computeRadiusScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11622).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11617).isSupported) {
            return;
        }
        refreshAfterStop(this);
    }
}
