/*
 * Account-group authorization screen built on BaseAccountGroupAuthActivity. It shows the loading
 * state as a toast, answers the account-changing query from AccountManager's login state, and
 * wraps lifecycle callbacks in ActivityAgent trace markers. Every method first passes its
 * arguments and a numeric id to PatchProxy, and skips its own body when the result reports
 * isSupported. onStop goes through the static stopWithPreDrawDispatch, which runs the superclass
 * onStop via callSuperOnStop and then may force a pre-draw dispatch on the window's decor view.
 */
package com.bytedance.lifeservice.crm.auth;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.uikit.ToastHelper;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.ss.android.account.group_onekey.BaseAccountGroupAuthActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class AccountGroupAuthActivity extends BaseAccountGroupAuthActivity {

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; when a call's
     * result reports isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * The loading state is a toast on this activity; hideAuthLoading dismisses it through the same
     * ToastHelper.INSTANCE, so the two calls are meant to be paired.
     */
    @Override
    public void showAuthLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2042).isSupported) {
            return;
        }
        ToastHelper.INSTANCE.showToast((Activity) this, "授权登录中", false);
    }

    @Override
    public void hideAuthLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2040).isSupported) {
            return;
        }
        ToastHelper.INSTANCE.dismissToast();
    }

    /**
     * Returns true whenever AccountManager reports a logged-in user, unless the redirect supplies
     * a Boolean result instead.
     */
    @Override
    public boolean isAccountChanging() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2050);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AccountManager.INSTANCE.isLoggedIn();
    }

    /**
     * Static, so onStop can delegate here; a static method cannot call super, so the superclass
     * onStop is reached through callSuperOnStop before any dispatch happens.
     */
    public static void stopWithPreDrawDispatch(AccountGroupAuthActivity accountGroupAuthActivity) {
        if (PatchProxy.proxy(new Object[]{accountGroupAuthActivity}, null, changeQuickRedirect, true, 2046).isSupported) {
            return;
        }
        accountGroupAuthActivity.callSuperOnStop();
        // After stopping, flush pending pre-draw listeners so a pending enter transition cannot crash later.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) accountGroupAuthActivity;
            // On API levels below 21 the method returns right after the stop, without dispatching.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            // Any Throwable from the dispatch is caught and dropped, so it cannot escape from
            // onStop.
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Lets stopWithPreDrawDispatch reach super.onStop from a static context.
     */
    public void callSuperOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2047).isSupported) {
            return;
        }
        super.onStop();
    }

    /**
     * The trace marker with true is sent before super.onCreate and the one with false after it, so
     * the pair brackets the base class's work under this class name.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2044).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onCreate", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2048).isSupported) {
            return;
        }
        // Same begin and end bracketing as onCreate, here around super.onResume.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2045).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onStart", false);
    }

    /**
     * Does not call super.onStop itself; stopWithPreDrawDispatch does, so dropping that call would
     * skip the superclass stop.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041).isSupported) {
            return;
        }
        stopWithPreDrawDispatch(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2051).isSupported) {
            return;
        }
        // Only the begin marker (true) is sent before delegating to the superclass.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.auth.AccountGroupAuthActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
