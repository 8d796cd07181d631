/*
 * Base for listeners of activity lifecycle callbacks. Every method is open with an empty body, so
 * a subclass overrides only the ones it needs.
 */
package com.bytedance.android.monitorV2.lifecycle

import android.app.Activity
import android.os.Bundle

/** Gets the activity callbacks that ActivityLifecycleDispatcher passes on; each does nothing here. */
open class ActivityLifecycleDelegate {
    open fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    open fun onActivityStarted(activity: Activity) {}
    open fun onActivityResumed(activity: Activity) {}
    open fun onActivityPaused(activity: Activity) {}
    open fun onActivityStopped(activity: Activity) {}
    open fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    open fun onActivityDestroyed(activity: Activity) {}
}
