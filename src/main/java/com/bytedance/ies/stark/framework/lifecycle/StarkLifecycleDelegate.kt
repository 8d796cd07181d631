/*
 * Gives empty defaults for all seven ActivityLifecycleCallbacks methods, so a subclass overrides
 * only the ones it needs. LifecycleManager forwards each callback to the instances in its list.
 */
package com.bytedance.ies.stark.framework.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity callbacks a part of the debug tool wants; LifecycleManager calls them for every
 * activity while the tool is on. Each does nothing unless overridden.
 */
open class StarkLifecycleDelegate : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is nullable because invokeActivityCreate may be called without one.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
