/*
 * Forwards an activity's back presses, results and destruction to a duplicate-free list of
 * delegates that pages add through BulletContainer. The host calls the forwarding methods from its
 * own callbacks, or bindLifecycle makes a lifecycle owner's destruction call onDestroy. After
 * onDestroy the list is empty until delegates register again.
 */
package com.bytedance.ies.bullet.core.container

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands an activity's back presses, results and end to the delegates registered on it; a back press
 * is taken by the first delegate that intercepts it.
 */
open class BulletActivityWrapper(val activity: Activity) : BulletContainer {
    /**
     * Copy-on-write, so a delegate may unregister itself while an event is being forwarded.
     */
    private val delegates = CopyOnWriteArrayList<BaseBulletActivityDelegate>()

    override fun registerDelegate(delegate: BaseBulletActivityDelegate) {
        delegates.addIfAbsent(delegate)
    }

    override fun unregisterDelegate(delegate: BaseBulletActivityDelegate) {
        delegates.remove(delegate)
    }

    /** Ties the delegates to [lifecycleOwner] (a page fragment or activity): they end when it is destroyed. */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@BulletActivityWrapper.onDestroy()
            }
        })
    }

    fun shouldInterceptBackPressedEvent(): Boolean = delegates.any { it.shouldInterceptBackPressedEvent(activity) }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        delegates.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
    }

    fun onDestroy() {
        delegates.forEach { it.onDestroy(activity) }
        // Cleared after notifying, so if both bindLifecycle and the host call onDestroy, each
        // delegate hears it once.
        delegates.clear()
    }
}
