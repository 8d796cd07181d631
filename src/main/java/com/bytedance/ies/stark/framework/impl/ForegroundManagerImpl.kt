/*
 * Holds the last resumed activity weakly, and getForegroundActivity hands out that same reference.
 * The reference becomes null once that activity pauses.
 */
package com.bytedance.ies.stark.framework.impl

import android.app.Activity
import com.bytedance.ies.stark.framework.interfacee.ForegroundManager
import java.lang.ref.WeakReference

/**
 * Fed by LifecycleManager with the resume and pause of every activity.
 */
class ForegroundManagerImpl : ForegroundManager {

    private var foreground: WeakReference<Activity>? = null

    override fun getForegroundActivity(): WeakReference<Activity>? = foreground

    fun onResumed(activity: Activity) {
        foreground = WeakReference(activity)
    }

    fun onPaused(activity: Activity) {
        // An identity check, so a pause of any other activity leaves the current one in place.
        if (foreground?.get() === activity) foreground = null
    }
}
