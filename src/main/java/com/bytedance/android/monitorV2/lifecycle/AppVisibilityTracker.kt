/*
 * Counts started activities to detect moves between foreground and background. It reports each
 * move to the shared ApplicationStateDispatcher and keeps that dispatcher's background flag
 * current.
 */
package com.bytedance.android.monitorV2.lifecycle

import android.app.Activity

class AppVisibilityTracker : ActivityLifecycleDelegate() {

    private var startedCount: Int = 0

    private val dispatcher = ActivityLifecycleDispatcher.getAppDispatcher()

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (!isInBackground()) {
            dispatcher.dispatchForeground(activity)
        }
        dispatcher.setBackground(isInBackground())
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (isInBackground()) {
            dispatcher.dispatchBackground(activity)
        }
        dispatcher.setBackground(isInBackground())
    }

    private fun isInBackground(): Boolean {
        return startedCount <= 0
    }

}
