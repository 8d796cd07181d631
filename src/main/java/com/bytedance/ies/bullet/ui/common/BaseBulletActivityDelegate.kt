/*
 * By default the back press is not taken and activity results and destruction are ignored;
 * subclasses override only the hooks they need.
 */
package com.bytedance.ies.bullet.ui.common

import android.app.Activity
import android.content.Intent

/** What a page or bridge method hears of the container's activity; each hook does nothing unless overridden. */
open class BaseBulletActivityDelegate {
    open fun shouldInterceptBackPressedEvent(activity: Activity): Boolean = false

    open fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, intent: Intent?) {}

    open fun onDestroy(activity: Activity) {}
}
