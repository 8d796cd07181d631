/*
 * Measures a view pager item and supplies a width when normal measurement gives zero.
 */
package com.bytedance.ies.xelement.viewpager.childitem

import android.content.Context
import com.bytedance.ies.xelement.viewpager.viewpager.BaseCustomViewPager
import com.zenlafen.tasm.behavior.ui.view.AndroidView

class ViewpagerItemView(context: Context?, private val viewpagerItem: LynxViewpagerItem) : AndroidView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero width takes the pager's width, or the item's own width outside a pager
        if (this.measuredWidth == 0) {
            val viewPager = parent as? BaseCustomViewPager
            val widthOfViewPager = if (viewPager != null) viewPager.measuredWidth else viewpagerItem.width
            // Height is taken from the incoming spec whatever its mode, e.g. an AT_MOST spec of
            // 800 gives 800 even if the content is shorter.
            setMeasuredDimension(
                widthOfViewPager,
                MeasureSpec.getSize(heightMeasureSpec)
            )
            // The child UIs are measured again through the hook, if there is one, so they see the
            // new width.
            mDrawChildHook?.performMeasureChildrenUI()
        }
    }
}
