/*
 * Creates ViewDragHelper instances whose settle animations use an interpolator supplied by the
 * caller. The helper is built normally, and then its private scroller is swapped by reflection for
 * an OverScroller that uses that interpolator.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.widget

import android.view.ViewGroup
import android.widget.OverScroller
import androidx.customview.widget.ViewDragHelper
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.widget.bottomsheet.animation.AnimateInterpolatorFactory

object DragHelperFactory {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun createDragHelper(forParent: ViewGroup, interpolatorFactory: AnimateInterpolatorFactory, callback: ViewDragHelper.Callback): ViewDragHelper {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(forParent, interpolatorFactory, callback), null, patchRedirect, true, 25662)
        if (proxyResult.isSupported) {
            return proxyResult.result as ViewDragHelper
        }
        val viewDragHelper = ViewDragHelper.create(forParent, callback)
        // Replace the helper's scroller so settling animations use the factory's interpolator
        try {
            // Depends on the private field name mScroller; if it is missing or inaccessible, the
            // exception is printed and the helper keeps its default scroller, so dragging still
            // works with the stock easing.
            val field = viewDragHelper.javaClass.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(viewDragHelper, OverScroller(forParent.context, interpolatorFactory.createInterpolator()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewDragHelper
    }
}
