/*
 * Tracks whether the app is in the foreground and tells registered tasks when that changes. A
 * resume while in background sets the shared static flag and calls onForeground on every task. A
 * pause while in foreground posts each task's delayed runnable, which clears the flag and calls
 * onBackground unless a resume first clears the handler. Moving between activities, where one
 * pauses and the next resumes, therefore causes no transition, and the constructor seeds the flag
 * by looking for an unpaused activity through reflection.
 */
package com.bytedance.frameworks.baselib.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static boolean isForeground;
    /**
     * Main-looper handler with a no-op message callback; it only carries the delayed background
     * runnables, so they run on the main thread.
     */
    private static WeakHandler handler;
    /**
     * Copy-on-write list: the callback loops walk a snapshot, so a task added mid-loop is seen
     * from the next callback on.
     */
    private List<ForegroundTask> tasks = new CopyOnWriteArrayList();

    static {
        handler = new WeakHandler(Looper.getMainLooper(), new WeakHandler.IHandler() {
            public void handleMsg(Message msg) {
            }
        });
    }

    public ActivityLifecycleMonitor() {
        // If an activity is already resumed at registration, the monitor would otherwise start in
        // background and treat the next resume as a return to foreground.
        if (findResumedActivity() != null) {
            isForeground = true;
        }

    }

    /**
     * Reads ActivityThread's private activity records and returns the activity of the first record
     * whose paused field is false, with the map's iteration order deciding among several. An
     * absent map yields null, and any failure, such as a missing field, prints the stack trace and
     * also yields null.
     */
    private static Activity findResumedActivity() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke((Object)null, (Object[])null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map)activitiesField.get(activityThread);
            if (null == activities) {
                return null;
            }

            Iterator iterator = activities.values().iterator();

            while(iterator.hasNext()) {
                Object activityRecord = iterator.next();
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity)activityField.get(activityRecord);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    public void addTask(ForegroundTask task) {
        this.tasks.add(task);
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        if (!isForeground) {
            isForeground = true;
            Iterator iterator = this.tasks.iterator();

            while(iterator.hasNext()) {
                ForegroundTask foregroundTask = (ForegroundTask)iterator.next();
                foregroundTask.onForeground();
            }
        }

        // Runs on every resume, even one with no transition, and drops what is queued on the
        // shared handler, including the runnables from onActivityPaused, so a quick pause and
        // resume never reaches onBackground.
        handler.removeCallbacksAndMessages((Object)null);
    }

    public void onActivityPaused(Activity activity) {
        // Each pause in foreground queues one runnable per task; with delay 30000, the runnable
        // runs only if no activity resumes within 30 seconds.
        if (isForeground) {
            Iterator iterator = this.tasks.iterator();

            while(iterator.hasNext()) {
                ForegroundTask foregroundTask = (ForegroundTask)iterator.next();
                handler.postDelayed(foregroundTask.getRunnable(), (long)foregroundTask.getDelay());
            }
        }

    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Subclasses supply the two reactions, while the base keeps the delay in milliseconds and one
     * reusable runnable that is posted after each pause.
     */
    public abstract static class ForegroundTask {
        private int delay;
        private Runnable delayedRunnable;

        public ForegroundTask() {
            // Default wait of 30000 ms, that is 30 seconds after a pause, before the app counts as
            // in background.
            this.delay = 30000;
            this.delayedRunnable = new Runnable() {
                public void run() {
                    // The flag is cleared before onBackground, so a later runnable from another
                    // task after the same pause finds it false and skips its own onBackground.
                    if (ActivityLifecycleMonitor.isForeground) {
                        ActivityLifecycleMonitor.isForeground = false;
                        ForegroundTask.this.onBackground();
                    }

                }
            };
        }

        public ForegroundTask(int delay) {
            this.delay = 30000;
            this.delayedRunnable = new Runnable() {
                public void run() {
                    if (ActivityLifecycleMonitor.isForeground) {
                        ActivityLifecycleMonitor.isForeground = false;
                        ForegroundTask.this.onBackground();
                    }

                }
            };
            // The given delay replaces the 30000 default set just above.
            this.delay = delay;
        }

        public Runnable getRunnable() {
            return this.delayedRunnable;
        }

        public int getDelay() {
            return this.delay;
        }

        /**
         * The delay is read at each pause, so a new value affects later posts only and not a
         * runnable already queued.
         */
        public void setDelay(int delay) {
            this.delay = delay;
        }

        public abstract void onForeground();

        public abstract void onBackground();
    }
}
