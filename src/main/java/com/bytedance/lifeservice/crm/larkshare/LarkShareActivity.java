/*
 * Runs the share screen on top of BaseLarkShareActivity and brackets the base onCreate, onStart
 * and onResume in ActivityAgent trace calls. onStop goes through dispatchPreDraw, which calls
 * performStop to run the base onStop. It then forces a pre-draw pass on the decor view when
 * EnterTransitionCrashOptimizer has a context. Every method first asks PatchProxy with its own id
 * and returns at once when the result reports supported.
 */
package com.bytedance.lifeservice.crm.larkshare;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.bytedance.ug.sdk.share.channel.feishu.view.BaseLarkShareActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class LarkShareActivity extends BaseLarkShareActivity {
    public static ChangeQuickRedirect quickRedirect;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void performStop() {
        // When PatchProxy reports supported, the method returns without reaching super; the same
        // guard opens each method below.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4257).isSupported) {
            return;
        }
        // This calls super.onStop, not onStop, because this class's onStop routes back here
        // through dispatchPreDraw, and calling it would recurse.
        super.onStop();
    }

    /**
     * Runs the real onStop, then forces a pre-draw pass when the transition crash optimizer is active.
     */
    public static void dispatchPreDraw(LarkShareActivity larkShareActivity) {
        if (PatchProxy.proxy(new Object[]{larkShareActivity}, null, quickRedirect, true, 4258).isSupported) {
            return;
        }
        larkShareActivity.performStop();
        Activity activity = larkShareActivity;
        // The pre-draw dispatch happens only after the base onStop has run, only when the
        // optimizer holds a context and only on Lollipop or newer. Any throwable is dropped, so
        // stopping never fails here.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable unused) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, quickRedirect, false, 4253).isSupported) {
            return;
        }
        // The true and false trace calls bracket the base onCreate, so the trace spans only the
        // superclass work; onStart and onResume follow the same order.
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4254).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onStart", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4251).isSupported) {
            return;
        }
        // The stop path is delegated, so the pre-draw step runs after the base onStop.
        dispatchPreDraw(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4255).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onResume", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 4259).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.bytedance.lifeservice.crm.larkshare.LarkShareActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
