/*
 * Watches one activity through the application-wide lifecycle callbacks and calls
 * EventReport.onAppBackground when that activity stops with its counter reaching zero. Callers
 * register after construction and unregister when done; events for other activities are ignored.
 */
package com.bytedance.bdturing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private Activity activity;
    /**
     * Starts at 1, so a stop with no resume seen first drops it to 0 and reports; a resume first
     * raises it to 2, so the next stop leaves 1 and reports nothing.
     */
    private int resumeCount = 1;

    ForegroundTracker(Activity target) {
        activity = target;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Identity comparison, so only the exact instance passed to the constructor counts.
        if (activity == this.activity) {
            resumeCount += 1;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity) {
            resumeCount -= 1;
            if (resumeCount == 0) {
                EventReport.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void register() {
        // A null target makes registering and unregistering no-ops.
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void unregister() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
