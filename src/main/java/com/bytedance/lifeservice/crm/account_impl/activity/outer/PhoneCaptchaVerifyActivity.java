/*
 * Captcha verification screen for phone-number login. It takes the phone number from its intent,
 * reports no password, and gives the base class an OuterCaptchaVerifyVM. The "key_captcha_from"
 * intent extra names the login flow that opened the screen. getVerificationViewTag and
 * getCaptchaSourceName map that value to an event name and a page label, and onResume sends both
 * together as one event through the IAccountDepend service. Patched methods first ask PatchProxy
 * and return its result when it is supported. onStop runs through safeStop and callSuperOnStop.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.outer;

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder;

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
import com.bytedance.lifeservice.crm.model.CrmPermissionService;
import com.bytedance.lifeservice.crm.uikit.base.ActivityExtKt;
import com.bytedance.lifeservice.crm.uikit.base.BaseViewModel;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class PhoneCaptchaVerifyActivity extends CaptchaVerifyActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Id-to-view cache for findCachedView. It only grows.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Cache-first lookup that falls back to findViewById and stores only non-null results, so an
     * absent id yields null on every call.
     */
    @Override
    public View findCachedView(int i) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 289);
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
     * This screen supplies no password: the method always returns null, with no PatchProxy check.
     */
    @Override
    public String getPassword() {
        return null;
    }

    /**
     * The account is the "key_phone_number" extra. It is null when there is no intent or the extra
     * is missing.
     */
    @Override
    public String getAccount() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 291);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("key_phone_number");
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 282).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onCreate", false);
    }

    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 285).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 288).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onResume", true);
        super.onResume();
        // The event is sent after super.onResume, so it fires on every resume, not just the first.
        // If ServiceManager returns no IAccountDepend, the event is skipped. Its page_name
        // parameter comes from getCaptchaSourceName, and the event name comes from
        // getVerificationViewTag, both derived from the same intent extra.
        IAccountDepend service = ServiceManager.get().getService(IAccountDepend.class);
        if (service != null) {
            ((CrmPermissionService) service).onEvent(getVerificationViewTag(), new ParamsBuilder().put("page_name", getCaptchaSourceName()), true);
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 283).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onStart", false);
    }

    /**
     * Has no PatchProxy check of its own; the check happens inside getVerifyViewModel.
     */
    @Override
    public BaseViewModel getViewModel() {
        return getVerifyViewModel();
    }

    // Page name reported with the view event, chosen by the login flow that opened this screen.
    public String getCaptchaSourceName() {
        String from;
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 290);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        Intent intent = getIntent();
        if (intent == null) {
            from = null;
        } else {
            from = intent.getStringExtra("key_captcha_from");
        }
        // The hash code is compared first, and equals must then confirm the exact string, so a
        // different value with a matching hash still falls through. Null, an unmatched value, or a
        // missing intent all end in the empty string. For example, an extra of "other" returns "".
        if (from != null) {
            int hashCode = from.hashCode();
            if (hashCode != 643850146) {
                if (hashCode == 746941868 && from.equals("value_from_life_partner")) {
                    return "服务商登录验证码";
                }
            } else if (from.equals("value_from_takeaway_agent")) {
                return "外卖商登录验证码";
            }
        }
        return "";
    }

    /**
     * Switches on "key_captcha_from" exactly like getCaptchaSourceName but yields event names. An
     * unmatched value, a missing extra or no intent yields "default_verification_view". If a
     * source is added to one method but not the other, the event name and its page_name will
     * disagree.
     */
    private final String getVerificationViewTag() {
        String from;
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 284);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        Intent intent = getIntent();
        if (intent == null) {
            from = null;
        } else {
            from = intent.getStringExtra("key_captcha_from");
        }
        // Checks the hash first and confirms with equals, the same two-step match as
        // getCaptchaSourceName.
        if (from != null) {
            int hashCode = from.hashCode();
            if (hashCode != 643850146) {
                if (hashCode == 746941868 && from.equals("value_from_life_partner")) {
                    return "login_partener_login_verification_view";
                }
            } else if (from.equals("value_from_takeaway_agent")) {
                return "login_takeaway_agent_login_verification_view";
            }
        }
        return "default_verification_view";
    }

    // Stops the activity, then forces a pre-draw pass when the enter-transition crash workaround is active.
    public static void safeStop(PhoneCaptchaVerifyActivity phoneCaptchaVerifyActivity) {
        // When the proxy handles the call, even callSuperOnStop is skipped, so the base onStop
        // does not run.
        if (PatchProxy.proxy(new Object[]{phoneCaptchaVerifyActivity}, null, patchRedirect, true, 281).isSupported) {
            return;
        }
        phoneCaptchaVerifyActivity.callSuperOnStop();
        // Runs only with a non-null optimizer context on API 21 or higher. Any Throwable from the
        // dispatch is swallowed.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                phoneCaptchaVerifyActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Delegates to safeStop rather than calling super, so the base stop logic runs through
     * callSuperOnStop.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 279).isSupported) {
            return;
        }
        safeStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 286).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.PhoneCaptchaVerifyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns the view model from ActivityExtKt.obtainViewModel, typed as OuterCaptchaVerifyVM.
     * getViewModel passes it on to the base class.
     */
    public OuterCaptchaVerifyVM getVerifyViewModel() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 287);
        if (patch.isSupported) {
            return (OuterCaptchaVerifyVM) patch.result;
        }
        return (OuterCaptchaVerifyVM) ActivityExtKt.obtainViewModel(this, OuterCaptchaVerifyVM.class);
    }
}
