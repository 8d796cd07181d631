/*
 * Detects when the app as a whole moves between foreground and background by counting activities
 * that are started but not yet stopped. The constructor registers one lifecycle callback; each
 * start increments the shared counter and each stop decrements it. Going from 0 to 1 calls onStart
 * on the state handler and onForeground on the listener. Falling back to 0 calls onStop and
 * onBackground, passing the activity that caused the change. Events that happen before a listener
 * is set are not replayed.
 */
package com.bytedance.lifeservice.crm.utils.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.StartStopCallback;

public class AppForegroundMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Number of activities between onActivityStarted and onActivityStopped. Only crossings of zero
     * produce notifications.
     */
    private int startedCount;

    private ForegroundListener listener;

    private StartStopCallback stateHandler = null;

    public AppForegroundMonitor(Application app) {
        registerCallbacks(app);
    }

    /**
     * Can be replaced or cleared at any time; the callbacks read the field on each event.
     */
    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    private void registerCallbacks(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 8139).isSupported) {
            return;
        }
        // A null Application leaves the monitor without callbacks, so no foreground or background
        // event ever fires.
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8137).isSupported) {
                        return;
                    }
                    startedCount++;
                    // Only the first start fires. When switching screens, Android starts the new
                    // activity before it stops the old one, so the count goes 1 to 2 to 1 and no
                    // background/foreground pair is reported.
                    if (startedCount == 1) {
                        if (stateHandler != null) {
                            stateHandler.onStart();
                        }
                        if (listener != null) {
                            listener.onForeground(activity);
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 8138).isSupported) {
                        return;
                    }
                    startedCount--;
                    // Reaching zero means no activity is visible. The activity passed on is the
                    // last one stopped.
                    if (startedCount == 0) {
                        if (stateHandler != null) {
                            stateHandler.onStop();
                        }
                        if (listener != null) {
                            listener.onBackground(activity);
                        }
                    }
                }
            });
    }

    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
