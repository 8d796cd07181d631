/*
 * Times how long an activity stays resumed and reports that span as a stay-time event. As a
 * lifecycle observer, ON_RESUME makes onResume stamp the clock, and ON_PAUSE makes onPause compute
 * the elapsed milliseconds and hand them to reportStayTime on a background executor. The label and
 * ids for the report come from an AnalysisProvider held by weak reference. With no provider or an
 * empty label, nothing is sent. Each method first offers the call to PatchProxy and returns its
 * result instead when isSupported is set.
 */
package com.ss.android.ugc.aweme.base.component;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import bolts.Task;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.ugc.aweme.analysis.Analysis;
import com.ss.android.ugc.aweme.analysis.AnalysisProvider;
import com.ss.android.ugc.aweme.awemeservice.api.IAwemeService;
import com.ss.android.ugc.aweme.common.MobClickHelper;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.ss.android.ugc.aweme.metrics.StayTimeEvent;

import java.lang.ref.WeakReference;

public class AnalysisActivityComponent implements GenericLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<AnalysisProvider> analysisRef;
    Activity activity;
    /**
     * Wall-clock millis of the last resume; onPause reads it and resets it to -1, so one resume
     * yields at most one report.
     */
    private long resumeTime;

    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24631).isSupported) {
            this.resumeTime = System.currentTimeMillis();
        }
    }

    public void onPause() {
        // -1 means no resume time is pending
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24633).isSupported && this.resumeTime != -1) {
            // Example: resumed at 1000 ms and paused at 4500 ms gives a stay time of 3500 ms.
            long stayTime = System.currentTimeMillis() - this.resumeTime;
            // A zero or negative span, such as a pause in the same millisecond as the resume or a
            // clock set back, is dropped.
            if (stayTime > 0) {
                // Reporting runs on MobClickHelper's executor instead of the lifecycle thread; the
                // lambda returns reportStayTime's null because Task.call takes a Callable.
                Task.call(() -> reportStayTime(stayTime), MobClickHelper.getExecutorService());
            }
            this.resumeTime = -1;
        }
    }

    private Object reportStayTime(long stayTime) throws Exception {
        String challengeId;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(stayTime)}, this, changeQuickRedirect, false, 24632);
        if (proxy.isSupported) {
            return proxy.result;
        }
        Analysis analysis = getAnalysis();
        // Both the stay_time event and StayTimeEvent need the label, so an empty label skips both
        // of them.
        if (analysis != null && !TextUtils.isEmpty(analysis.getLabelName())) {
            MobClickCombiner.onEvent(this.activity, "stay_time", analysis.getLabelName(), stayTime, analysis.getExt_value());
            String processId = "";
            // Without ext json, both ids keep the empty starting value set just above.
            if (analysis.getExt_json() != null) {
                processId = analysis.getExt_json().getString("process_id");
                challengeId = analysis.getExt_json().getString("challenge_id");
            } else {
                challengeId = processId;
            }
            // The analysis value, turned into a string, serves as the id for looking up the aweme
            // attached to the event.
            new StayTimeEvent().setDuration(String.valueOf(stayTime)).setLabelName(analysis.getLabelName()).setProcessId(processId).setChallengeId(challengeId).setAweme(ServiceManager.get().getService(IAwemeService.class).getAwemeById(String.valueOf(analysis.getValue()))).post();
        }
        return null;
    }

    public Analysis getAnalysis() {
        AnalysisProvider analysisProvider;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24634);
        if (proxy.isSupported) {
            return (Analysis) proxy.result;
        }
        WeakReference<AnalysisProvider> weakReference = this.analysisRef;
        if (weakReference != null) {
            analysisProvider = weakReference.get();
        } else {
            analysisProvider = null;
        }
        return analysisProvider != null ? analysisProvider.getAnalysis() : null;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (!PatchProxy.proxy(new Object[]{lifecycleOwner, event}, this, changeQuickRedirect, false, 24635).isSupported) {
            switch (event) {
                case ON_PAUSE:
                    onPause();
                    return;
                case ON_RESUME:
                    onResume();
                    return;
                default:
                    return;
            }
        }
    }
}
