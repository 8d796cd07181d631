/*
 * Counts started activities through lifecycle callbacks. It reports a change only when the count
 * moves between 0 and 1.
 */
package com.bytedance.timonbase.scene

import android.app.Activity
import android.app.Application
import com.bytedance.timonbase.scene.lifecycle.ActivityCallbacksAdapter

/** The app is in the background while none of its activities is started. */
class ActivityReferee(application: Application) : StateReferee() {
    /**
     * Updated only from the lifecycle callbacks.
     */
    private var started = 0

    init {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityStarted(activity: Activity) {
                // Going from 0 to 1 reports foreground; a second activity starting reports
                // nothing.
                if (started++ == 0) onStateChanged(false)
            }

            override fun onActivityStopped(activity: Activity) {
                // Only the stop that brings the count back to 0 reports background.
                if (--started == 0) onStateChanged(true)
            }
        })
    }
}
