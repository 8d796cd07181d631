/*
 * A LinearLayoutManager whose smooth scrolls bring the target item to the center of the
 * RecyclerView instead of just into view. smoothScrollToPosition hands each request to a fresh
 * CenterSmoothScroller. That scroller sets a speed scaled by screen density and measures the
 * offset between the item's center and the box's center.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel as 150 divided by densityDpi, e.g. 150/480 ≈ 0.31 ms per
            // pixel at 480 dpi, so moving one inch takes about the same time on any density.
            return SCROLL_SPEED / displayMetrics.densityDpi
        }

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Distance is the box center minus the view center; e.g. box 0..1000 and view 700..900
            // give 500 - 800 = -300, shifting the item 300 pixels to center it. snapPreference is
            // ignored.
            val dtStart = boxStart + (boxEnd - boxStart) / 2
            val dtEnd = viewStart + (viewEnd - viewStart) / 2
            return dtStart - dtEnd
        }

        companion object {

            private const val SCROLL_SPEED = 150F
        }

    }

}
