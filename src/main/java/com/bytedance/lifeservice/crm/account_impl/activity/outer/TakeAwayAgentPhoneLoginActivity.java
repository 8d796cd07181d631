/*
 * Phone login screen for the takeaway-agent business type, built on PhoneLoginActivity by
 * supplying its event names, PassportBizType.TAKEAWAY_AGENT and its own title string. Most methods
 * first hand the call to PatchProxy and skip their body when the proxy reports it as supported.
 * onCreate, onStart and onResume bracket the base implementation with ActivityAgent traces. onStop
 * passes through the static safeStop, which calls the real super.onStop() via callSuperOnStop and
 * then optionally forces a pre-draw pass. Unlike the life-partner screen, it makes no scene calls
 * and does not override onDestroy.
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
public final class TakeAwayAgentPhoneLoginActivity extends PhoneLoginActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Id-to-view cache used by findCachedView. Entries are added but never removed.
     */
    public Map<Integer, View> viewCache10 = new LinkedHashMap<>();

    /**
     * Constant click-event name for the takeaway-agent variant, returned without consulting
     * PatchProxy.
     */
    @Override
    public String getClickEventName() {
        return "login_takeaway_agent_login_next_click";
    }

    /**
     * Fixes the business type at TAKEAWAY_AGENT for the base login flow.
     */
    @Override
    public PassportBizType getPassportBizType() {
        return PassportBizType.TAKEAWAY_AGENT;
    }

    /**
     * Constant page-view name that goes with the click-event name above.
     */
    @Override
    public String getViewPageName() {
        return "login_takeaway_agent_login_view";
    }

    /**
     * Returns the cached view for id i, or looks it up and stores it if found. A missing id
     * returns null and is not cached.
     */
    @Override
    public View findCachedView(int i) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 315);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        Map<Integer, View> map = this.viewCache10;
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
     * Exists so the static safeStop can run Activity's onStop; calling onStop() there would
     * recurse into the override.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 316).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 314).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 313).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onStart", false);
    }

    // Stops the activity, then forces a pre-draw pass when the enter-transition crash workaround is active.
    public static void safeStop(TakeAwayAgentPhoneLoginActivity takeAwayAgentPhoneLoginActivity) {
        if (PatchProxy.proxy(new Object[]{takeAwayAgentPhoneLoginActivity}, null, patchRedirect, true, 311).isSupported) {
            return;
        }
        takeAwayAgentPhoneLoginActivity.callSuperOnStop();
        // The pre-draw pass requires a non-null optimizer context and API 21 or above. Any
        // Throwable it throws is discarded.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                takeAwayAgentPhoneLoginActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Hands the whole stop sequence to safeStop instead of calling super here.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 309).isSupported) {
            return;
        }
        safeStop(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 318).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Adds nothing between the traces, so creation is exactly the base PhoneLoginActivity's.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, 312).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.account_impl.activity.outer.TakeAwayAgentPhoneLoginActivity", "onCreate", false);
    }

    /**
     * Sets the title to the takeaway-agent login string when the layout contains tv_title, and
     * otherwise leaves the title alone.
     */
    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 317).isSupported) {
            return;
        }
        DmtTextView dmtTextView = (DmtTextView) findViewById(R.id.tv_title);
        if (dmtTextView != null) {
            dmtTextView.setText(getText(R.string.account_outer_takeaway_agent_login));
        }
    }
}
