/*
 * Captcha verification screen for the outer login path, built on CaptchaVerifyActivity. It reads
 * the phone number from the launching intent, supplies OuterCaptchaVerifyVM as its view model, and
 * caches views it looks up by id. Every overridden lifecycle callback first asks PatchProxy
 * whether to replace its body. onCreate, onStart and onResume wrap the superclass call in entry
 * and exit trace marks, and onResume also reports a page-view event. onStop goes through
 * dispatchPreDraw, so a pre-draw pass can follow the superclass stop.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.outer;

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.account_api.IAccountDepend;
import com.bytedance.lifeservice.crm.account_impl.activity.CaptchaVerifyActivity;
import com.bytedance.lifeservice.crm.account_impl.vm.OuterCaptchaVerifyVM;
import com.bytedance.lifeservice.crm.model.IEventReporter;
import com.bytedance.lifeservice.crm.uikit.base.BaseActivity;
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel;
import com.bytedance.lifeservice.crm.uikit.base.ViewModelExtensions;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OuterCaptchaVerifyActivity extends CaptchaVerifyActivity {
    /**
     * Static redirect target passed to every PatchProxy.proxy call in this class; the isSupported
     * flag on each call's result decides whether the rest of that method runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id-to-view cache filled lazily by findCachedViewById; this class only adds entries and never
     * removes them, so a cached view stays for the life of the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public String getPhoneNumber() {
        // When the proxy reports isSupported, its result is returned as the phone number and the
        // intent is never read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null comes back when there is no intent or when the intent has no key_phone_number
        // extra.
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("key_phone_number");
    }

    /**
     * Always returns null, so this screen gives the captcha base class no extra text.
     */
    @Override
    public String getExtraText() {
        return null;
    }

    /**
     * Runs the superclass onStop through callSuperOnStop. Then, only if
     * EnterTransitionCrashOptimizer has a context and the API level is 21 or higher, it forces a
     * pre-draw dispatch on the decor view's ViewTreeObserver. Any Throwable from that dispatch is
     * swallowed, so stopping never fails because of it. The method is static and takes the
     * activity as a parameter; onStop calls it.
     */
    public static void dispatchPreDraw(OuterCaptchaVerifyActivity outerCaptchaVerifyActivity) {
        if (PatchProxy.proxy(new Object[]{outerCaptchaVerifyActivity}, null, changeQuickRedirect, true, 198).isSupported) {
            return;
        }
        Activity activity;
        // The stop comes first, so super.onStop still runs when the pre-draw step is skipped.
        outerCaptchaVerifyActivity.callSuperOnStop();
        if (EnterTransitionCrashOptimizer.getContext() == null || (activity = outerCaptchaVerifyActivity) == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        try {
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable unused) {
        }
    }

    /**
     * Never calls super.onStop directly; dispatchPreDraw does that through callSuperOnStop. A
     * supported proxy result here skips the stop entirely.
     */
    @Override // android.app.Activity
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191).isSupported) {
            return;
        }
        dispatchPreDraw(this);
    }

    /**
     * Gives the static dispatchPreDraw a way to reach super.onStop, which it cannot call itself.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * Returns the view for id i from viewCache, falling back to findViewById and caching a hit. A
     * missing view is returned as null and is not cached. For example, an id absent from the
     * layout costs a findViewById on every call.
     */
    @Override
    public View findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 197);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Hands the base class the same OuterCaptchaVerifyVM that getViewModel returns.
     */
    @Override
    public BaseViewModel obtainViewModel() {
        return getViewModel();
    }

    public OuterCaptchaVerifyVM getViewModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194);
        if (result.isSupported) {
            return (OuterCaptchaVerifyVM) result.result;
        }
        // Looks up an OuterCaptchaVerifyVM through ViewModelExtensions, passing this activity as
        // the BaseActivity.
        return ViewModelExtensions.getViewModel((BaseActivity) this, OuterCaptchaVerifyVM.class);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 193).isSupported) {
            return;
        }
        // Entry (true) and exit (false) trace marks bracket super.onCreate.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onCreate", false);
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the proxy argument
        // array.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 201).isSupported) {
            return;
        }
        // Only the entry mark is recorded here; no exit mark follows super.onWindowFocusChanged.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

    @Override // android.app.Activity
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onStart", false);
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onResume", true);
        super.onResume();
        // The account dependency is fetched from ServiceManager on every resume. If none is
        // registered, the event is skipped and resume finishes normally.
        IAccountDepend service = ServiceManager.get().getService(IAccountDepend.class);
        if (service != null) {
            // Reports the verification-page view with a page_name parameter through the
            // IEventReporter interface that the service is cast to.
            IEventReporter.DefaultImpls.reportEvent$default((IEventReporter) service, "login_partener_login_verification_view", new ParamsBuilder().put("page_name", "服务商登录验证码"), false, 4, (Object) null);
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.OuterCaptchaVerifyActivity", "onResume", false);
    }
}
