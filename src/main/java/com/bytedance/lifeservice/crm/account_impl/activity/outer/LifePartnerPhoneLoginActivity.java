/*
 * Phone login screen for the life-partner business type, built on PhoneLoginActivity by supplying
 * its event names, PassportBizType.LIFE_PARTNER and a title string. Most methods first offer the
 * call to PatchProxy, and a supported result takes the place of the body. onCreate and onDestroy
 * make a pair of calls with the same "login" scene string: the first after super.onCreate, the
 * second after super.onDestroy. onStop goes through safeStop, which runs the real super.onStop()
 * via callSuperOnStop and then an optional pre-draw pass.
 */
package com.bytedance.lifeservice.crm.account_impl.activity.outer;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.lifeservice.crm.account_impl.R;
import com.bytedance.lifeservice.crm.account_impl.model.PassportBizType;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class LifePartnerPhoneLoginActivity extends PhoneLoginActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Id-to-view cache used by findCachedView. It grows only and is never cleared.
     */
    public Map<Integer, View> viewCache9 = new LinkedHashMap<>();
    /**
     * One field holds the scene string, so the onCreate and onDestroy calls are guaranteed to pass
     * the same value.
     */
    private final String loginScene = "login";

    /**
     * Constant click-event name for this variant, returned with no PatchProxy check.
     */
    @Override
    public String getClickEventName() {
        return "login_partener_login_next_click";
    }

    /**
     * Fixes the business type at LIFE_PARTNER for whatever the base login flow does with it.
     */
    @Override
    public PassportBizType getPassportBizType() {
        return PassportBizType.LIFE_PARTNER;
    }

    /**
     * Constant page-view name, paired with the click-event name above.
     */
    @Override
    public String getViewPageName() {
        return "login_partener_login_view";
    }

    /**
     * Uses the same cache-on-hit lookup as the other screens. Only views that are found get
     * stored, so a missing id returns null and is looked up again next time.
     */
    @Override
    public View findCachedView(int i) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 273);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        Map<Integer, View> map = this.viewCache9;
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

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 270).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onCreate", true);
        super.onCreate(bundle);
        // Runs after super.onCreate has returned and before the closing trace. onDestroy makes the
        // matching call with the same scene.
        com.bytedance.sdk.account.j.a_2.a(this.loginScene);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 274).isSupported) {
            return;
        }
        super.onDestroy();
        // Runs only after super.onDestroy has completed, passing the scene string that onCreate
        // used.
        com.bytedance.sdk.account.j.a_2.b(this.loginScene);
    }

    /**
     * Lets the static safeStop reach Activity's onStop without recursing into the override below.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 276).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 272).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 271).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onStart", false);
    }

    // Stops the activity, then forces a pre-draw pass when the enter-transition crash workaround is active.
    public static void safeStop(LifePartnerPhoneLoginActivity lifePartnerPhoneLoginActivity) {
        if (PatchProxy.proxy(new Object[]{lifePartnerPhoneLoginActivity}, null, patchRedirect, true, 275).isSupported) {
            return;
        }
        lifePartnerPhoneLoginActivity.callSuperOnStop();
        // The pre-draw dispatch needs both a non-null optimizer context and API 21 or higher. Any
        // Throwable from it is caught and ignored.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                lifePartnerPhoneLoginActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * The stop logic runs through safeStop, so callSuperOnStop must keep calling super.onStop().
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 268).isSupported) {
            return;
        }
        safeStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 278).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.LifePartnerPhoneLoginActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Replaces the base title with the life-partner login string. If the layout has no tv_title
     * view, nothing is set and no error occurs.
     */
    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 277).isSupported) {
            return;
        }
        DmtTextView dmtTextView = (DmtTextView) findViewById(R.id.tv_title);
        if (dmtTextView != null) {
            dmtTextView.setText(getText(R.string.account_outer_bd_login));
        }
    }
}
