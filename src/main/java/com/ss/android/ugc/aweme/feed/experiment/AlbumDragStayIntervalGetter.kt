/*
 * Reads the album drag stay interval from ABManager and replaces any value below 1.0 with
 * AlbumDragStayInterval.interval. With the default interval, the ABManager path therefore gives at
 * least 1.0.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager

object AlbumDragStayIntervalGetter : Function0<Float> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Float {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28218)
        if (result.isSupported) {
            return result.result as Float
        }

        val value = ABManager.getInstance().getFloatValue(AlbumDragStayInterval::class.java)

        return when {
            // The cutoff here is 1.0, not 0 as in the animation getter. With the default interval,
            // 0.5 becomes 1.0, while 1.0 and 3.0 are returned unchanged.
            value < 1.0 -> AlbumDragStayInterval.interval
            else -> value
        }
    }
}
