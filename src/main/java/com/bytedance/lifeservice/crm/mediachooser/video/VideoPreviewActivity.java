/*
 * Shows a full-screen video preview that hosts a VideoPreviewFragment over a half-transparent
 * black backdrop which the user can drag to dismiss. onCreate sets up the window, the drag
 * listener and the fragment, then fades the backdrop in; a drag dismissal fades it out and
 * finishes the activity. Every method first asks PatchProxy.proxy with quickRedirect and returns
 * early, skipping its own body, when the result reports isSupported. The backdrop alpha is always
 * derived from previewLayout's top offset or an animator's progress and written onto dragLayout.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.JsonProvider;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.baseui.DragableRelativeLayout;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as a JsonProvider, exposing the launching intent's "gd_ext_json" extra as a
 * JSONObject.
 */
public class VideoPreviewActivity extends AppCompatActivity implements JsonProvider {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Container that receives the fragment; its top offset while dragged drives the backdrop
     * alpha.
     */
    private View previewLayout;
    private DragableRelativeLayout dragLayout;
    private VideoPreviewFragment fragment;

    public int getLayoutId() {
        return R.layout.new_video_preview_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 6195).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onCreate", true);
        // add FLAG_KEEP_SCREEN_ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // hide system status bar view
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Both views must be found before the listener and the posted fade-in below dereference
        // them.
        dragLayout = findViewById(R.id.draggable_layout);
        previewLayout = findViewById(R.id.video_preview_layout);
        dragLayout.setOnDragListener(new DragableRelativeLayout.OnDragListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDragStart() {
            }

            @Override
            public void onDragTouch() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6191).isSupported) {
                    return;
                }
                // Backdrop alpha falls linearly from 127 to 0 as the layout is dragged down by its
                // own height, e.g. top 0 gives 1.0*255*0.5 = 127 after the int cast, and top at
                // half the height gives 0.5*127.5 = 63.
                int alpha = (int) ((1.0f - (float) (previewLayout.getTop() * 1.0 / previewLayout.getHeight())) * 255 * 0.5f);
                dragLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }

            @Override
            public void onDragReset() {
            }

            @Override
            public void onDragDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6190).isSupported) {
                    return;
                }
                // Starts the fade-out from the current drag position, and the 300 ms delay below
                // outlasts the 150 ms animation so the backdrop finishes fading before the
                // activity closes.
                animateBackground(false, true);
                dragLayout.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6189).isSupported) {
                            return;
                        }
                        finishActivity(0);
                    }
                }, 300L);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new VideoPreviewFragment();
        // The fragment reads its video parameters from the same extras the activity was started
        // with.
        fragment.setArguments(getIntent().getExtras());
        // Custom animations must be set before add() for them to apply to this fragment.
        transaction.setCustomAnimations(R.anim.mediachooser_preview_half_fade_in, R.anim.mediachooser_preview_half_fade_out);
        transaction.add(R.id.video_preview_layout, fragment);
        // Allowing state loss keeps the commit from throwing if state has already been saved.
        transaction.commitAllowingStateLoss();


        // Posting defers the fade-in until the layout has been attached and measured, so
        // previewLayout has a real height.
        previewLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6192).isSupported) {
                    return;
                }
                animateBackground(true, false);
            }
        });
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onCreate", false);
    }

    /**
     * Animates the backdrop alpha between 0 and 127 over 150 ms; show picks the direction and
     * useDragOffset makes each frame follow the drag position instead of the animator's value.
     */
    public void animateBackground(final boolean show, final boolean useDragOffset) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0), Byte.valueOf(useDragOffset ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6198).isSupported) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6193).isSupported) {
                    return;
                }
                // For show=false the value runs 1 to 0, so the backdrop fades out; for show=true
                // it runs 0 to 1.
                float progress = show ? (float) animation.getAnimatedValue() : 1.0f - (float) animation.getAnimatedValue();
                if (useDragOffset) {
                    // Overrides the animator progress with the same top/height ratio used in
                    // onDragTouch, so the fade continues from wherever the drag left the layout.
                    progress = 1 - previewLayout.getTop() * 1.0f / previewLayout.getHeight();
                }
                int alpha = (int) (progress * 255 * 0.5f);
                dragLayout.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
        });
        valueAnimator.setDuration(150L);
        valueAnimator.start();
    }


    /**
     * Calls finish() without setting a result, so the caller gets whatever result was last set, or
     * the default.
     */
    public void finishActivity(int code) {
        if (PatchProxy.proxy(new Object[]{code}, this, quickRedirect, false, 6205).isSupported) {
            return;
        }
        finish();
    }

    /**
     * setResult must come before finish() for the code to reach the calling activity.
     */
    public void finishWithCode(int code) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code)}, this, quickRedirect, false, 6200).isSupported) {
            return;
        }
        setResult(code);
        finish();
    }

    public void finishWithResult(int code, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), intent}, this, quickRedirect, false, 6197).isSupported) {
            return;
        }
        setResult(code, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6204).isSupported) {
            return;
        }
        // Back closes the preview with result code 0 and without the drag fade-out animation.
        finishWithCode(0);
    }

    @Override
    public JSONObject toJson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6206);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Builds the result from the "gd_ext_json" string extra: when StringUtils.isEmpty reports
        // it empty an empty JSONObject is returned, and when the string does not parse as JSON the
        // exception is swallowed and null is returned.
        String extJson = getIntent().getStringExtra("gd_ext_json");
        JSONObject ext = null;
        try {
            ext = StringUtils.isEmpty(extJson) ? new JSONObject() : new JSONObject(extJson);
        } catch (JSONException e) {
        }
        return ext;
    }

    /**
     * Runs the base onStop through stopActivity, then, when EnterTransitionCrashOptimizer has a
     * context and the device is on API 21 or later, forces a pre-draw pass on the decor view's
     * ViewTreeObserver; any Throwable from that pass is ignored.
     */
    public static void dispatchPreDraw(VideoPreviewActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, quickRedirect, true, 6199).isSupported) {
            return;
        }
        activity.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        final Activity hostActivity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = hostActivity.getWindow();
                window.getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable ignored) {
            }
        }
    }

    public void stopActivity() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6201).isSupported) {
            return;
        }
        // Calls the superclass onStop directly, because this class's own onStop routes through
        // dispatchPreDraw and calling it here would recurse.
        super.onStop();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6194).isSupported) {
            return;
        }
        // The framework's stop handling reaches super.onStop only through this call chain.
        dispatchPreDraw(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6203).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onResume", true);
        // The ActivityAgent traces bracket the super call so the recorded span covers only the
        // base onResume work.
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 6196).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onStart", true);
        // As in onResume, the start and end traces wrap the base onStart call.
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 6202).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
