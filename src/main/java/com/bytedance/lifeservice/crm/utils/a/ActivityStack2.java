/*
 * Keeps an app-wide list of activities in creation order, so the last element is the newest
 * activity. The ActivityTrackCallbacks inner class appends each activity when it is created and
 * removes it when it is destroyed. The query methods read that same static list to return the top
 * activity, the newest activity that is not finishing, the live activity below a given one, or a
 * copied array. The list stays empty until register or registerCallbacks has hooked an
 * Application, so earlier queries return null or an empty array.
 */
package com.bytedance.lifeservice.crm.utils.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.LinkedList;

public final class ActivityStack2 {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ordered from oldest to newest creation. Each activity appears at most once, because
     * onActivityCreated removes it before appending it again.
     */
    private static LinkedList<Activity> activityStack;

    static {
        activityStack = new LinkedList<>();
    }

    public static void register(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 8146).isSupported) {
            return;
        }
        registerCallbacks(application, new ActivityTrackCallbacks());
    }

    public static void registerCallbacks(Application application, ActivityTrackCallbacks callbacks) {
        if (PatchProxy.proxy(new Object[]{application, callbacks}, null, changeQuickRedirect, true, 8150).isSupported) {
            return;
        }
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Walks the list from the newest end; once curr is found, returns the first earlier entry that
     * is non-null and not finishing. Example: with [A, B, C], B finishing and curr C, the walk
     * passes C, skips B and returns A. Returns null if curr is not in the list or has no live
     * entry below it.
     */
    public static Activity getPreviousActivity(Activity curr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curr}, null, changeQuickRedirect, true, 8142);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        int index = activityStack.size() - 1;
        if (index >= 0) {
            boolean next = false;
            for (int i = index; i >= 0; i--) {
                if (next) {
                    Activity activity = activityStack.get(i);
                    if (activity != null && !activity.isFinishing()) {
                        return activity;
                    }
                } else if (activityStack.get(i) == curr) {
                    next = true;
                }
            }
        }
        return null;
    }

    /**
     * Returns the last entry even if it is finishing; getLiveTopActivity is the variant that skips
     * finishing activities.
     */
    public static Activity getTopActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8149);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        if (!activityStack.isEmpty()) {
            return activityStack.getLast();
        } else {
            return null;
        }
    }

    public static synchronized Activity[] getActivities() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8144);
        if (proxyResult.isSupported) {
            return (Activity[]) proxyResult.result;
        }

        Activity[] tempList = new Activity[activityStack.size()];
        // toArray fills the pre-sized array, so the caller gets a snapshot that later list changes
        // do not alter.
        tempList = (Activity[]) activityStack.toArray(tempList);
        return tempList;
    }

    /**
     * Unlike getTopActivity, this changes the shared list: it removes finishing activities from
     * the end one at a time and recurses until the top entry is live or the list is empty.
     * Example: [A, B, C] with B and C finishing becomes [A] and returns A.
     */
    public static synchronized Activity getLiveTopActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8145);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        Activity topActivity = getTopActivity();
        if (topActivity != null && topActivity.isFinishing()) {
            activityStack.removeLast();
            topActivity = getLiveTopActivity();
        }
        return topActivity;
    }

    public static class ActivityTrackCallbacks implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 8140).isSupported) {
                return;
            }
            // Removing first keeps each activity in the list once and moves a recreated instance
            // to the top.
            activityStack.remove(activity);
            activityStack.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8141).isSupported) {
                return;
            }
            // Destruction is the only event that removes an activity here, so one that is
            // finishing but not yet destroyed stays listed until then.
            activityStack.remove(activity);

        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }
}
