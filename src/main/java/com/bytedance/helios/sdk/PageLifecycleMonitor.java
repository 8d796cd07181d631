/*
 * Tracks which activity is current and whether the app process is in the foreground, and forwards
 * activity, fragment and app foreground/background transitions to EventDispatcher as named events.
 * The one shared instance is wired up by init, which attaches the activity callbacks to the
 * application and the process-level observer to ProcessLifecycleOwner. The activity callbacks in
 * turn attach the fragment callbacks to each FragmentActivity's support fragment manager. Every
 * activity event is recorded in the ActivityStack, and dispatches are serialized on one lock and
 * timed with PerfRecorder. After the app goes to background, a delayed runnable sets the flag that
 * shouldInvokeInBackground reads.
 */
package com.bytedance.helios.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.helios.api.consumer.ExceptionReporter;
import com.bytedance.helios.api.consumer.HeliosLog;
import com.bytedance.helios.api.consumer.exception.ExceptionInfo;
import com.bytedance.helios.common.utils.HandlerUtils;
import com.bytedance.helios.sdk.helper.AppStateHandler;
import com.bytedance.helios.sdk.hooks.EventDispatcher;
import com.bytedance.helios.sdk.perf.PerfRecorder;

import java.util.concurrent.atomic.AtomicBoolean;

public class PageLifecycleMonitor {
    private static final String TAG = PageLifecycleMonitor.class.getSimpleName();
    private static final PageLifecycleMonitor INSTANCE = new PageLifecycleMonitor();

    private Application application;
    private final ActivityStack activityStack = new ActivityStack();

    private final Object lock = new Object();
    /**
     * Starts true, so isForeground reports foreground until the process observer delivers its
     * first ON_STOP, or always if init failed before adding the observer.
     */
    private final AtomicBoolean foreground = new AtomicBoolean(true);
    /**
     * The literal string "null" marks that no activity is currently started;
     * getCurrentActivityName compares against exactly this text.
     */
    private String activityName = "null";
    /**
     * Holds the last activity set by create, start or resume and is never cleared on stop, so
     * callers still get a name while the app is in background.
     */
    private String fallbackActivityName = "null";
    private int activityHash = 0;
    /**
     * Set only by backgroundRunnable after the freeze delay, and reset to false in onStarted.
     */
    private final AtomicBoolean backgroundInvokeFlag = new AtomicBoolean(false);
    /**
     * Time in milliseconds when the process last went to background; null while in foreground or
     * before any stop.
     */
    private Long backgroundTimestamp = null;

    /**
     * Rechecks foreground when the runnable fires, so the flag stays false if the app has already
     * returned to the foreground.
     */
    private void updateBackgroundInvokeFlag() {
        backgroundInvokeFlag.set(!isForeground());
        HeliosLog.logInfo("Helios-Log-Page-State", "mBackgroundInvokeFlag=" + backgroundInvokeFlag);
    }

    /**
     * Kept as one instance so removeCallbacks in onStarted cancels exactly the runnable that
     * onStopped posted.
     */
    private final Runnable backgroundRunnable = this::updateBackgroundInvokeFlag;

    private PageLifecycleMonitor() {

    }

    public static PageLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Sets both the live and the fallback name and hash. Only the live pair is cleared when this
     * activity stops, and that check matches on hashCode.
     */
    private void updateCurrentActivity(Activity activity) {
        String name = activity.getClass().getName();
        activityName = name;
        activityHash = activity.hashCode();
        fallbackActivityName = name;
        fallbackHash = activity.hashCode();
    }

    /**
     * The application is stored before registration. Any exception is reported instead of thrown,
     * so if the observer step fails the activity callbacks stay registered.
     */
    public void init(Application application) {
        try {
            this.application = application;
            ActivityCallbackRegistrar.register(this.application, activityCallbacks);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        } catch (Exception e) {
            ExceptionReporter.report(new ExceptionInfo(null, e, "label_lifecycle_monitor_initialize", null, false));
        }
    }

    public String getActivityStackInfo() {
        return activityStack.toString();
    }

    public boolean isForeground() {
        return foreground.get();
    }

    /**
     * Example: the process stops, the freeze duration elapses and the runnable sets the flag, so
     * this returns true until the next ON_START resets the flag.
     */
    public boolean shouldInvokeInBackground() {
        return backgroundInvokeFlag.get() && !isForeground();
    }

    /**
     * Dispatching under the lock delivers activity, fragment and app-state events to
     * EventDispatcher one at a time. The timer starts before the lock is taken, so the recorded
     * time includes any wait.
     */
    private void checkActivityResource(Activity activity, String event) {
        long start = System.currentTimeMillis();
        synchronized (lock) {
            EventDispatcher.dispatch(event, activity.getClass().getName());
        }
        PerfRecorder.record("checkResource", start);
    }

    /**
     * Same locking and timing as for activities, but the fragment object itself is passed rather
     * than a class name.
     */
    private void checkFragmentResource(Fragment fragment, String event) {
        long start = System.currentTimeMillis();
        synchronized (lock) {
            EventDispatcher.dispatch(event, fragment);
        }
        PerfRecorder.record("checkFragmentResource", start);
    }

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
            Log.d(TAG, "onActivityCreated: " + activity);
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onCreated");
            activityStack.add(activity, Lifecycle.Event.ON_CREATE);
            updateCurrentActivity(activity);
            checkActivityResource(activity, "onActivityCreate");
            // Registered with recursive set to true, so events of nested child fragments arrive
            // too; the callbacks are unregistered in onActivityDestroyed.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity)activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted: " + activity);
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onStarted");
            activityStack.add(activity, Lifecycle.Event.ON_START);
            updateCurrentActivity(activity);
            checkActivityResource(activity, "onActivityStart");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d(TAG, "onActivityResumed: " + activity);
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onResumed");
            activityStack.add(activity, Lifecycle.Event.ON_RESUME);
            updateCurrentActivity(activity);
            checkActivityResource(activity, "onActivityResume");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d(TAG, "onActivityPaused: " + activity);
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onPaused");
            // Pause is recorded and dispatched but does not change the current activity.
            activityStack.add(activity, Lifecycle.Event.ON_PAUSE);
            checkActivityResource(activity, "onActivityPause");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d(TAG, "onActivityStopped: " + activity);
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onStopped");
            activityStack.add(activity, Lifecycle.Event.ON_STOP);
            // Example: A starts B, and B's onStart makes B current. A's later onStop then finds a
            // hash mismatch and leaves B as current.
            if (activityHash == activity.hashCode()) {
                activityName = "null";
                activityHash = 0;
            }
            checkActivityResource(activity, "onActivityStop");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onSaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "onActivityDestroyed: " + activity);
            HeliosLog.logInfo("Helios-Log-Page-State", activity + " onDestroyed");
            // The activity is removed from the stack instead of having a destroy event added.
            activityStack.remove(activity);
            checkActivityResource(activity, "onActivityDestroy");
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity)activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
            }
        }
    };


    /**
     * Hash of the last activity passed to updateCurrentActivity; like the fallback name, it is not
     * reset on stop.
     */
    private int fallbackHash = 0;

    public String getActivityName() {
        return activityName;
    }

    /**
     * Example: after the only visible activity stops, activityName is "null", so that activity's
     * fallback name is returned.
     */
    public String getCurrentActivityName() {
        if (TextUtils.equals("null", activityName)) {
            return fallbackActivityName;
        } else {
            return activityName;
        }
    }

    public int getActivityHash() {
        // Zero is what onActivityStopped writes to mean no current activity, so the fallback hash
        // is returned then.
        if (activityHash == 0) {
            return fallbackHash;
        } else {
            return activityHash;
        }
    }

    private final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStarted() {
            // Cancels a pending flag update, so a background and foreground round trip within the
            // freeze duration never sets the flag.
            HandlerUtils.getHandler().removeCallbacks(backgroundRunnable);
            foreground.set(true);
            backgroundInvokeFlag.set(false);
            backgroundTimestamp = null;
            Log.d(TAG, "onStarted: " + isForeground());
            HeliosLog.logInfo("Helios-Log-Page-State", "EnterForeground");
            synchronized (lock) {
                EventDispatcher.dispatch("onAppForeground", (Object) null);
            }
            AppStateHandler.INSTANCE.onAppForeground();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStopped() {
            foreground.set(false);
            // The delay comes from settings. foreground is already false when this is posted, so
            // the runnable sees background unless onStarted intervenes.
            HandlerUtils.getHandler().postDelayed(backgroundRunnable, HeliosEnvImpl.get().getSettings().getBackgroundFreezeDuration());
            backgroundTimestamp = System.currentTimeMillis();
            Log.d(TAG, "onStopped: " + isForeground());
            HeliosLog.logInfo("Helios-Log-Page-State", "EnterBackground");
            synchronized (lock) {
                EventDispatcher.dispatch("onAppBackground", (Object) null);
            }
        }
    };

    public Long getBackgroundTimestamp() {
        return backgroundTimestamp;
    }

    /**
     * Each callback calls super, logs at debug level, then dispatches a fragment event under the
     * shared lock.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm,
            @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            HeliosLog.logDebug("Helios-Log-Page-State", f + " onFragmentCreated");
            checkFragmentResource(f, "onFragmentCreate");
        }

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentStarted(fm, f);
            HeliosLog.logDebug("Helios-Log-Page-State", f + " onFragmentStarted");
            checkFragmentResource(f, "onFragmentStart");
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            HeliosLog.logDebug("Helios-Log-Page-State", f + " onFragmentResumed");
            checkFragmentResource(f, "onFragmentResume");
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            HeliosLog.logDebug("Helios-Log-Page-State", f + " onFragmentPaused");
            checkFragmentResource(f, "onFragmentPause");
        }

        @Override
        public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentStopped(fm, f);
            HeliosLog.logDebug("Helios-Log-Page-State", f + " onFragmentStopped");
            checkFragmentResource(f, "onFragmentStop");
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            HeliosLog.logDebug("Helios-Log-Page-State", f + " onFragmentDestroyed");
            checkFragmentResource(f, "onFragmentDestroy");
        }
    };

}
