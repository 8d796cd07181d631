/*
 * Captcha verification screen that reads an email and a password from its launching intent and
 * supplies them, along with a BDCaptchaVerifyVM, to the shared CaptchaVerifyActivity base. Each
 * method except getViewModel first offers the call to PatchProxy with its own numeric id. When the
 * proxy reports the call as supported, its result is returned and the body is skipped. onCreate,
 * onStart and onResume bracket the base implementation with ActivityAgent traces. onStop routes
 * through the static safeStop helper, which reaches the real super.onStop() through
 * callSuperOnStop before the optional pre-draw dispatch.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.bd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.account_impl.activity.CaptchaVerifyActivity;
import com.bytedance.lifeservice.crm.account_impl.vm.BDCaptchaVerifyVM;
import com.bytedance.lifeservice.crm.uikit.base.ActivityExtKt;
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class BDCaptchaVerifyActivity extends CaptchaVerifyActivity {
    /**
     * Static, so one value is shared by all instances; it is passed to every PatchProxy.proxy call
     * in this class, including the static safeStop.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Maps a view id to its View for findCachedView. Entries are only ever added, so a cached view
     * stays referenced as long as this activity instance.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks up id i in the cache first and calls findViewById only on a miss. Only non-null
     * results are stored, so an id that is not in the layout returns null and is searched again on
     * every call.
     */
    @Override
    public View findCachedView(int i) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 191);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    /**
     * Reads the account from the "key_email" string extra. It returns null when there is no intent
     * or when the extra is absent, so callers can receive null.
     */
    @Override
    public String getAccount() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 193);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("key_email");
    }

    /**
     * Reads the password from the "key_pwd" extra, with the same null result when the intent or
     * the extra is missing.
     */
    @Override
    public String getPassword() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 188);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("key_pwd");
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 187).isSupported) {
            return;
        }
        // The true and false traces sit on either side of super.onCreate, so the traced span
        // covers the base class's creation work.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onCreate", false);
    }

    /**
     * Gives the static safeStop a way to reach Activity's own onStop. Calling onStop() from there
     * would re-enter the override below and recurse.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 192).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 190).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 189).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onStart", false);
    }

    // Stops the activity, then forces a pre-draw pass when the enter-transition crash workaround is active.
    public static void safeStop(BDCaptchaVerifyActivity bDCaptchaVerifyActivity) {
        if (PatchProxy.proxy(new Object[]{bDCaptchaVerifyActivity}, null, patchRedirect, true, 195).isSupported) {
            return;
        }
        bDCaptchaVerifyActivity.callSuperOnStop();
        // The pre-draw pass runs only when the optimizer holds a context and the device is on API
        // 21 (Lollipop) or above. Any Throwable it raises is swallowed, so stopping continues past
        // it.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                bDCaptchaVerifyActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Does not call super directly; the base stop logic runs inside safeStop through
     * callSuperOnStop, before the pre-draw step.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 185).isSupported) {
            return;
        }
        safeStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 196).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.bd.BDCaptchaVerifyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fetches the screen's view model through ActivityExtKt.obtainViewModel, typed as
     * BDCaptchaVerifyVM. getViewModel hands this same object to the base class as a BaseViewModel.
     */
    public BDCaptchaVerifyVM getVerifyViewModel() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 194);
        if (patch.isSupported) {
            return (BDCaptchaVerifyVM) patch.result;
        }
        return (BDCaptchaVerifyVM) ActivityExtKt.obtainViewModel(this, BDCaptchaVerifyVM.class);
    }

    @Override
    public BaseViewModel getViewModel() {
        return getVerifyViewModel();
    }
}
