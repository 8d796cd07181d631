/*
 * Full-screen activity that hosts one image-preview fragment and returns its result to the caller.
 * onCreate uses intent extras to pick the fragment: one from the IEditImageDepend service, a
 * VeImagePreviewFragment, or a plain ImagePreviewFragment. It hands that fragment all extras and a
 * started PreviewStats. Back presses go to the fragment's finishWithResult. The activity's own
 * finishWithResult sets the result and then finishes, and finish drops the exit animation when
 * enable_finish_animation was false. onStop runs through flushPreDraw, and toJson parses the
 * gd_ext_json extra.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.JsonProvider;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.monitor.PreviewStats;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePreviewActivity extends AppCompatActivity implements JsonProvider {
    public static ChangeQuickRedirect patchRedirect;
    private RelativeLayout rootLayout;
    private View previewLayout;
    private ImagePreviewFragment previewFragment;
    /**
     * Read by finish and set in onCreate from the enable_finish_animation extra, which defaults to
     * true when the extra or the whole extras bundle is missing.
     */
    private Boolean finishAnimation = true;

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5114).isSupported) {
            return;
        }
        super.finish();
        // overridePendingTransition has to follow finish to replace the exit animation; (0, 0)
        // means no animation.
        if (!this.finishAnimation.booleanValue()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5115);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A missing or empty extra yields an empty object. A malformed string such as "{a" throws
        // inside the try, json stays null, and null is returned.
        String string = getIntent().getStringExtra("gd_ext_json");
        JSONObject json = null;
        try {
            if (StringUtils.isEmpty(string)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(string);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 5106).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onCreate", true);
        PreviewStats stats = new PreviewStats();
        // The keep-screen-on and fullscreen flags are set before the content view is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(getLayoutResId());
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.previewLayout = findViewById(R.id.image_preview_layout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Intent intent = getIntent();
        // getExtras can be null when the intent carries no extras; every flag then keeps its
        // default.
        Bundle arg = intent != null ? intent.getExtras() : null;
        boolean isEditable = false;
        boolean isVEEditable = false;
        if (arg != null) {
            isEditable = arg.getBoolean("image_editable", false);
            isVEEditable = arg.getBoolean("ve_image_editable", false);
        }
        this.finishAnimation = Boolean.valueOf(arg != null ? arg.getBoolean("enable_finish_animation", true) : true);
        // image_editable takes precedence, so when both flags are true the editing path is used
        // and ve_image_editable is ignored. If no IEditImageDepend service is registered, the
        // plain fragment is used instead.
        if (isEditable) {
            IEditImageDepend editImageDepend = ServiceManager.getService(IEditImageDepend.class);
            if (editImageDepend != null) {
                this.previewFragment = editImageDepend.getImageCropPreviewFragment();
            } else {
                this.previewFragment = new ImagePreviewFragment();
            }
        } else if (isVEEditable) {
            this.previewFragment = new VeImagePreviewFragment();
        } else {
            this.previewFragment = new ImagePreviewFragment();
        }
        // The fragment receives the same extras bundle that supplied the flags.
        this.previewFragment.setArguments(getIntent().getExtras());
        // Timing starts before the fragment is added, so the measured duration includes attaching
        // it; the fragment gets the stats object as its selectCountListener.
        stats.start();
        this.previewFragment.selectCountListener = stats;
        ft.add(R.id.image_preview_layout, this.previewFragment);
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, at the
        // price of losing the change if that state is later restored.
        ft.commitAllowingStateLoss();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onCreate", false);
    }

    /**
     * Subclasses may return another layout, but it must contain image_preview_layout for the
     * fragment and a root_layout that is a RelativeLayout, because onCreate casts it to one.
     */
    public int getLayoutResId() {
        return R.layout.new_image_preview_activity;
    }

    public void finishWithResult(int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), intent}, this, patchRedirect, false, 5112).isSupported) {
            return;
        }
        // setResult has to come before finish so the caller receives resultCode and intent.
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5110).isSupported) {
            return;
        }
        // super.onBackPressed is not called, so back closes the activity only if the fragment
        // finishes it. With no fragment, back does nothing.
        if (this.previewFragment != null) {
            this.previewFragment.finishWithResult();
        }
    }

    /**
     * Runs the normal onStop through superOnStop. Then, when EnterTransitionCrashOptimizer has a
     * context and the API level is at least 21, it forces a pre-draw pass on the decor view's tree
     * observer. Any throwable from that pass is discarded, so stopping cannot fail at that step.
     */
    public static void flushPreDraw(ImagePreviewActivity self) {
        if (PatchProxy.proxy(new Object[]{self}, null, patchRedirect, true, 5107).isSupported) {
            return;
        }
        self.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                ((Activity) self).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Gives the static flushPreDraw a way to reach super.onStop, which a static method cannot call
     * directly.
     */
    public void superOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5111).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5109).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5108).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onStart", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5105).isSupported) {
            return;
        }
        // Delegating here still runs super.onStop, and the pre-draw dispatch follows it.
        flushPreDraw(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5116).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
