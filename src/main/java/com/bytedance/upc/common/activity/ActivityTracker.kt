/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks. Each start raises
 * a counter and each stop lowers it. When the counter falls to zero, the app counts as background.
 * Moving between foreground and background schedules a listener notification on TaskExecutor. The
 * tracker also keeps weak references to started activities and to the most recently resumed one.
 */
package com.bytedance.upc.common.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.upc.common.thread.TaskExecutor
import java.lang.ref.WeakReference

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    private var resumedActivity: WeakReference<Activity>? = null

    private var startedCount: Int = 0

    // 第一次不要回调
    private var isForeground = true

    private val listeners by lazy {
        ArrayList<(Boolean) -> Unit>()
    }

    private val activities by lazy {
        LinkedHashMap<String, WeakReference<Activity>>()
    }

    override fun onActivityStarted(activity: Activity) {
        // handle weak reference
        try {
            // The key joins package and class name, so a second instance of the same class
            // replaces the first one's entry.
            activities[activity.packageName + "_" + activity.javaClass.name] = WeakReference(activity)
        } catch (e: Throwable) {}
        startedCount += 1
        if (!isForeground) {
            isForeground = true
            notifyListeners()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = WeakReference(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount -= 1
        // For example, with two started activities the counter goes 2→1 with no notification, then
        // 1→0 and the app turns background.
        if (startedCount <= 0) {
            isForeground = false
            notifyListeners()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // handle weak reference
        try {
            activities.remove(activity.packageName + "_" + activity.javaClass.name)
        } catch (e: Throwable) {}
    }

    ///////////////////////////////////////////////////////////////////////////
    // 应用前后台
    ///////////////////////////////////////////////////////////////////////////
    private fun notifyListeners() {
        TaskExecutor.execute {
            try {
                listeners.forEach {
                    // The argument is true for background, and isForeground is read when the task
                    // runs, not when it was scheduled.
                    it.invoke(!isForeground)
                }
            } catch (e: Throwable) {}
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
