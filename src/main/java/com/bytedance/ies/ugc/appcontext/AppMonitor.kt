/*
 * Tracks the resumed activity through a weak reference and counts started activities to tell
 * foreground from background. When the count moves between 0 and 1, it pushes false (foreground)
 * or true (background) into a BehaviorSubject. The subject hands its latest value to each new
 * subscriber.
 */
package com.bytedance.ies.ugc.appcontext

import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the app's activities (registered by [AppContextManager.init]): the one on top, and
 * whether the app went to the background (no activity started) or came back.
 */
object AppMonitor : Application.ActivityLifecycleCallbacks {
    private var currentActivity: java.lang.ref.WeakReference<Activity>? = null
    private var startedCount = 0
    private val backgroundSubject = BehaviorSubject.create<Boolean>()

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    @JvmStatic
    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let { java.lang.ref.WeakReference(it) }
    }

    /**
     * True before any activity has started, since the count begins at 0.
     */
    @JvmStatic
    fun isAppBackground(): Boolean = startedCount <= 0

    @JvmStatic
    fun getAppEnterBackgroundOb(): Observable<Boolean> = backgroundSubject.distinctUntilChanged()

    /**
     * When moving from activity A to B, B starts before A stops, so the count goes 1, 2, 1 and
     * nothing is emitted.
     */
    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) backgroundSubject.onNext(false)
    }

    override fun onActivityResumed(activity: Activity) = setCurrentActivity(activity)

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) backgroundSubject.onNext(true)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    /**
     * Cleared only when the destroyed activity is still the current one, so an activity resumed
     * later is kept.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (getCurrentActivity() === activity) setCurrentActivity(null)
    }
}
