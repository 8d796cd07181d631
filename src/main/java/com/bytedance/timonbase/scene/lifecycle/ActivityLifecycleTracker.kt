/*
 * Derives app visibility and foreground state from activity lifecycle callbacks once register has
 * installed them. A created or started activity is recorded in activityNames under its hashCode,
 * and a stopped or destroyed one is removed. hasActivities and inForeground keep the state after
 * the last callback, so listeners hear visible, hidden, foreground and background only on
 * transitions. ForegroundMonitor is set when the first activity appears or the last one goes.
 * Timing queries read whichever state selectForegroundState picks, based on the reporting flag in
 * SceneConfigHolder.
 */
package com.bytedance.timonbase.scene.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.timonbase.scene.config.SceneConfigHolder
import com.bytedance.timonbase.scene.observer.ForegroundStateHolder

/**
 * Tracks live activities by hashCode to tell listeners when the app becomes visible or hidden and
 * enters or leaves the foreground.
 */
object ActivityLifecycleTracker {

    /**
     * Keyed by hashCode, so the created and started callbacks of one activity overwrite a single
     * entry instead of counting it twice. Whether this map is empty is what decides hidden.
     */
    private val activityNames = hashMapOf<Int, String>()

    /**
     * Insertion-ordered set: handlers are called in the order they were added, and a handler added
     * twice is kept once.
     */
    private val listeners = linkedSetOf<ForegroundListener>()

    /**
     * Whether activityNames was non-empty after the last callback; compared with the new emptiness
     * to detect the hidden transition.
     */
    private var hasActivities = false

    /**
     * Foreground flag as of the last callback, so foreground and background fire only on a change.
     */
    private var inForeground = false

    /**
     * True only when the selected state is background and has been for at least duration ms; a
     * foreground state always gives false.
     */
    fun isBackgroundFor(duration: Long): Boolean {
        // Example: background since time 1000, now 6000, duration 3000: 6000 - 1000 = 5000 >=
        // 3000, so true.
        val foregroundState = selectForegroundState()
        return !foregroundState.foreground
                && System.currentTimeMillis() - foregroundState.time >= duration
    }

    /**
     * Returns elapsed background time only once it reaches the configured timeout; below it, or in
     * foreground, returns 0. Example: timeout 30000, background for 45000 gives 45000, for 20000
     * gives 0.
     */
    fun getBackgroundDuration(): Long {
        if (isBackgroundFor(SceneConfigHolder.instance.getTimeoutMillis())) {
            return System.currentTimeMillis() - selectForegroundState().time
        }
        return 0L
    }

    /**
     * Activities already alive when this runs are recorded only at their next created or started
     * callback, so until then the emptiness checks do not see them.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private val lifecycleCallbacks = object : ActivityCallbacksAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val startedActivity = activity.javaClass.simpleName
            // Created and started both register the activity, so the first of either callback
            // raises the visible and foreground events.
            activityNames[activity.hashCode()] = startedActivity

            // Visible fires only on the transition from no tracked activities to some.
            if (!hasActivities) {
                // ForegroundMonitor is updated before the handlers run, so a handler that reads it
                // already sees foreground true.
                ForegroundMonitor.setForeground(true)
                for (handler in listeners) {
                    handler.onAppVisible()
                }
            }

            if (!inForeground) {
                for (handler in listeners) {
                    handler.onAppForeground()
                }
            }

            // Both flags are set after the handlers run; on the next created or started callback
            // both checks fail and nothing fires again.
            hasActivities = true
            inForeground = true
        }

        // Same steps as onActivityCreated. When the entry already exists and both flags are true,
        // the put only replaces the name and no event fires.
        override fun onActivityStarted(activity: Activity) {
            val startedActivity = activity.javaClass.simpleName
            activityNames[activity.hashCode()] = startedActivity

            if (!hasActivities) {
                ForegroundMonitor.setForeground(true)
                for (handler in listeners) {
                    handler.onAppVisible()
                }
            }

            if (!inForeground) {
                for (handler in listeners) {
                    handler.onAppForeground()
                }
            }

            hasActivities = true
            inForeground = true
        }

        // Stopped and destroyed both remove the entry; the second removal is a no-op, so hidden
        // fires once.
        override fun onActivityStopped(activity: Activity) {
            activityNames.remove(activity.hashCode())
            // This local shadows the field, which keeps the previous value until the end of the
            // method so the comparison below can see both.
            val hasActivities = activityNames.isNotEmpty()

            // Hidden fires only when the last tracked activity goes and the previous state had
            // activities.
            if (!hasActivities && this@ActivityLifecycleTracker.hasActivities != hasActivities) {
                // Example: two activities, one stops and the map keeps one entry, so no hidden
                // event. When the second stops, the map is empty while the field is still true, so
                // hidden fires and ForegroundMonitor turns false.
                ForegroundMonitor.setForeground(false)
                for (handler in listeners) {
                    handler.onAppHidden()
                }
            }

            // Foreground is re-read from the selected state rather than derived from
            // activityNames, so background depends on setForeground(false) having taken effect.
            val foreground = selectForegroundState().foreground

            // With reporting on, the selected state comes from ForegroundStateHolder rather than
            // from the setForeground call above, so whether background fires here depends on that
            // holder.
            if (!foreground && inForeground != foreground) {
                for (handler in listeners) {
                    handler.onAppBackground()
                }
            }

            // Fields are written last, after every handler has run.
            this@ActivityLifecycleTracker.inForeground = foreground
            this@ActivityLifecycleTracker.hasActivities = hasActivities
        }

        // Mirrors onActivityStopped. For an activity destroyed without an earlier stop, this is
        // where its entry goes.
        override fun onActivityDestroyed(activity: Activity) {
            activityNames.remove(activity.hashCode())
            val hasActivities = activityNames.isNotEmpty()

            if (!hasActivities && this@ActivityLifecycleTracker.hasActivities != hasActivities) {
                ForegroundMonitor.setForeground(false)
                for (handler in listeners) {
                    handler.onAppHidden()
                }
            }

            val foreground = selectForegroundState().foreground

            if (!foreground && inForeground != foreground) {
                for (handler in listeners) {
                    handler.onAppBackground()
                }
            }

            this@ActivityLifecycleTracker.inForeground = foreground
            this@ActivityLifecycleTracker.hasActivities = hasActivities
        }
    }

    /**
     * While reporting is on, state comes from ForegroundStateHolder; otherwise from
     * ForegroundMonitor.
     */
    private fun selectForegroundState(): ForegroundState {
        // The reporting flag is read on every call, so a config change switches the source for
        // later queries without registering again.
        return if (SceneConfigHolder.instance.isReporting()) {
            ForegroundStateHolder.instance.getState()
        } else {
            ForegroundMonitor.getState()
        }
    }

    /**
     * Visible and hidden follow whether any activity is recorded. Foreground and background follow
     * the selected foreground state.
     */
    interface ForegroundListener {
        fun onAppVisible()
        fun onAppHidden()
        fun onAppForeground()
        fun onAppBackground()
    }
}
