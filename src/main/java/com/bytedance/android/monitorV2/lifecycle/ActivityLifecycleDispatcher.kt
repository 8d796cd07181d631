/*
 * Singleton that receives Android activity lifecycle callbacks and forwards each one to every
 * registered delegate, in the order they were added. It owns one ApplicationStateDispatcher, which
 * delegates fetch through getAppDispatcher. An AppVisibilityTracker is registered during
 * initialization, so app visibility is tracked as soon as this object is registered for callbacks.
 */
package com.bytedance.android.monitorV2.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityLifecycleDispatcher : Application.ActivityLifecycleCallbacks {

    /**
     * Declared before the init block so it is already set when the AppVisibilityTracker built
     * there reads it through getAppDispatcher.
     */
    private val appDispatcher = ApplicationStateDispatcher()

    private val delegates = ArrayList<ActivityLifecycleDelegate>()

    init {
        addDelegate(AppVisibilityTracker())
    }

    fun getAppDispatcher(): ApplicationStateDispatcher {
        return appDispatcher
    }

    /**
     * Nothing stops the same delegate from being added twice; it would then get every callback
     * twice.
     */
    fun addDelegate(delegate: ActivityLifecycleDelegate) {
        delegates.add(delegate)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Delegates run in insertion order, so the built-in visibility tracker is always called
        // before any delegate added later.
        delegates.forEach {
            it.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        delegates.forEach {
            it.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        delegates.forEach {
            it.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        delegates.forEach {
            it.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        delegates.forEach {
            it.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        delegates.forEach {
            it.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        delegates.forEach {
            it.onActivityDestroyed(activity)
        }
    }

}
