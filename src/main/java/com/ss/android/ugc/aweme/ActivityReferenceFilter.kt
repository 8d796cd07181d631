/*
 * Tests a weak activity reference and returns true when the referent has been cleared or equals
 * the activity given at construction, unless PatchProxy.proxy reports the call as handled and
 * supplies the result.
 */
package com.ss.android.ugc.aweme

import android.app.Activity
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.lang.ref.WeakReference

// Matches references whose activity is gone or is the given activity.
class ActivityReferenceFilter internal constructor(private val activity: Activity) : (WeakReference<Activity>) -> Boolean {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(ref: WeakReference<Activity>): Boolean {
        val result = PatchProxy.proxy(arrayOf(ref), this, changeQuickRedirect, false, 23094)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val other = ref.get()
        // A cleared reference also counts as a match, so removing matches drops this activity and
        // dead entries in one pass.
        return other == null || other == activity
    }
}
