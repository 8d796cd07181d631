package com.bytedance.ies.bullet.core.container

import android.app.Activity
import android.content.Intent
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands an activity's back presses, results and end to the delegates registered on it; a back press
 * is taken by the first delegate that intercepts it.
 */
open class BulletActivityWrapper(val activity: Activity) : BulletContainer {
    private val delegates = CopyOnWriteArrayList<BaseBulletActivityDelegate>()

    override fun registerDelegate(delegate: BaseBulletActivityDelegate) {
        delegates.addIfAbsent(delegate)
    }

    override fun unregisterDelegate(delegate: BaseBulletActivityDelegate) {
        delegates.remove(delegate)
    }

    fun shouldInterceptBackPressedEvent(): Boolean = delegates.any { it.shouldInterceptBackPressedEvent(activity) }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        delegates.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
    }

    fun onDestroy() {
        delegates.forEach { it.onDestroy(activity) }
        delegates.clear()
    }
}
