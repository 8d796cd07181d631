/*
 * Lifecycle callbacks add a weak reference for each created activity and prune it on destroy.
 * startActivity launches an activity for a result by adding a headless fragment under a fresh
 * request code, and that fragment passes the result on to the callback. A FragmentActivity uses
 * HoldFragment through its support manager, while any other activity uses SystemHoldFragment
 * through the platform manager. Activities are tracked only after init succeeds, but startActivity
 * does not need init.
 */
package com.bytedance.ies.stark.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks the host's live activities (from init on) and starts activities for a result handed to a
 * callback.
 */
object ActivityUtils {

    /**
     * Copy-on-write, so getActivityList can iterate while the callbacks add or remove entries.
     */
    private val activityList = CopyOnWriteArrayList<WeakReference<Activity>>()
    private var initialized = false
    /**
     * Each call increments this before using it, so the first code is 0x5A01.
     */
    private var requestCode = 0x5A00

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            activityList.add(WeakReference(activity))
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Also drops references whose activity has already been collected.
            activityList.removeAll { it.get() == null || it.get() === activity }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    @JvmStatic
    fun init() {
        // Ignored once registered, and retried on a later call if no application exists yet.
        if (initialized) return
        val app = com.bytedance.ies.stark.framework.Stark.getApplication() ?: return
        app.registerActivityLifecycleCallbacks(callbacks)
        initialized = true
    }

    @JvmStatic
    fun getActivityList(): List<WeakReference<Activity>> = activityList.filter { it.get() != null }

    /**
     * The callback gets the result code and data; without an activity it gets (null, null).
     */
    @JvmStatic
    fun startActivity(activity: Activity?, intent: Intent, callback: (Int?, Intent?) -> Unit) {
        // A missing or finishing activity reports (null, null) at once, and nothing is started.
        if (activity == null || activity.isFinishing) {
            callback(null, null)
            return
        }
        // Masked to 16 bits, the range fragment request codes allow; 0xFFFF plus 1 wraps to 0.
        val code = ++requestCode and 0xFFFF
        if (activity is FragmentActivity) {
            val fragment = HoldFragment()
            fragment.setListener(code) { resultCode, data -> callback(resultCode, data) }
            // Committed now, so the fragment is attached before it calls startActivityForResult.
            // The tag carries the code, so concurrent requests use separate fragments.
            activity.supportFragmentManager.beginTransaction().add(fragment, "stark_hold_$code").commitNowAllowingStateLoss()
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, code)
        } else {
            val fragment = SystemHoldFragment()
            fragment.setListener(code) { resultCode, data -> callback(resultCode, data) }
            @Suppress("DEPRECATION")
            activity.fragmentManager.beginTransaction().add(fragment, "stark_hold_$code").commitAllowingStateLoss()
            // Runs the pending add synchronously, so the fragment is attached before it starts the
            // activity.
            @Suppress("DEPRECATION")
            activity.fragmentManager.executePendingTransactions()
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(intent, code)
        }
    }
}
