/*
 * Entry activity built on the share SDK's BaseWXEntryActivity whose lifecycle callbacks add
 * tracing and a pre-draw flush on stop. Each override first calls PatchProxy.proxy and runs its
 * body only when the result does not report isSupported. onCreate, onStart and onResume wrap the
 * super call between ActivityAgent.onTrace start (true) and end (false) markers. onStop goes
 * through the static stopAndDispatchPreDraw, which reaches the inherited onStop through
 * callSuperOnStop.
 */
package com.bytedance.lifeservice.crm.wxapi;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.bytedance.ug.sdk.share.channel.wechat.view.BaseWXEntryActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WXEntryActivity extends BaseWXEntryActivity {
    public static ChangeQuickRedirect redirect;
    public Map<Integer, View> views = new LinkedHashMap();

    // Stops the activity, then flushes pending pre-draw listeners when the crash optimizer is active.
    public static void stopAndDispatchPreDraw(WXEntryActivity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, redirect, true, 8873).isSupported) {
            // A static method has no super reference, so the instance helper performs the stop; it
            // runs before the pre-draw dispatch.
            activity.callSuperOnStop();
            // A null context from the optimizer skips the flush entirely.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                Activity hostActivity = (Activity) activity;
                // The flush runs only on API level 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // Any failure while dispatching, including a missing window or decor view,
                        // is swallowed so onStop still completes.
                        hostActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 8874).isSupported) {
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onResume", true);
            super.onResume();
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onResume", false);
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 8872).isSupported) {
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onStart", true);
            super.onStart();
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onStart", false);
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 8869).isSupported) {
            // Delegates rather than calling super.onStop, so the stop and the flush happen
            // together in the helper.
            stopAndDispatchPreDraw(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : 0)}, this, redirect, false, 8877).isSupported) {
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onWindowFocusChanged", true);
            super.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, redirect, false, 8871).isSupported) {
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onCreate", true);
            super.onCreate(bundle);
            ActivityAgent.onTrace("com.bytedance.lifeservice.crm.wxapi.WXEntryActivity", "onCreate", false);
        }
    }

    /**
     * Lets the static helper invoke the inherited onStop; it also passes through its own
     * PatchProxy check.
     */
    public void callSuperOnStop() {
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 8876).isSupported) {
            super.onStop();
        }
    }
}
