/*
 * Reads the album drag animation interval from ABManager and puts
 * AlbumDragAnimationInterval.interval in place of any negative value. Implementing Function0 lets
 * lazy() take this object directly as its initializer.
 */
package com.ss.android.ugc.aweme.feed.experiment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager

object AlbumDragAnimationIntervalGetter : Function0<Float> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Float {
        // Lets a hotfix patch supply the result instead
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28216)
        if (result.isSupported) {
            return result.result as Float
        }

        val value = ABManager.getInstance().getFloatValue(AlbumDragAnimationInterval::class.java)

        // Only values below 0 fall back, so zero is kept as it is. With the default interval, -1.0
        // gives 1.5, while 0.0 and 2.0 are returned unchanged.
        return when {
            value < 0 -> AlbumDragAnimationInterval.interval
            else -> value
        }
    }
}
