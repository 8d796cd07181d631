/*
 * Computes the horizontal span of the tab indicator and writes it into the drawable's bounds,
 * keeping its current top and bottom. setIndicatorBoundsForTab snaps the indicator to one tab.
 * updateIndicatorForOffset blends two tabs by a fraction from 0 to 1.
 */
package com.bytedance.ies.stark.framework.ui

import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Places [StarkTuxTabBar]'s selected indicator under a tab: under the whole tab when the bar's
 * indicator is full width, else under the tab's content; between two tabs it moves linearly.
 */
class StarkTabIndicatorInterpolator {

    private fun indicatorBounds(tabBar: StarkTuxTabBar, tab: View?): RectF {
        // A null tab gives an empty rect, so the indicator collapses to zero width at x 0.
        if (tab == null) return RectF()
        if (!tabBar.isTabIndicatorFullWidth() && tab is StarkTuxTabBar.StarkTabView) {
            val contentWidth = tab.contentWidth
            // Example: a tab from 100 to 300 with content width 80 is centred at 200 and gives 160
            // to 240.
            val center = (tab.left + tab.right) / 2f
            return RectF(center - contentWidth / 2f, tab.top.toFloat(), center + contentWidth / 2f, tab.bottom.toFloat())
        }
        return RectF(tab.left.toFloat(), tab.top.toFloat(), tab.right.toFloat(), tab.bottom.toFloat())
    }

    fun setIndicatorBoundsForTab(tabBar: StarkTuxTabBar, tab: View?, indicator: Drawable) {
        val bounds = indicatorBounds(tabBar, tab)
        // Only left and right change, and toInt truncates the fractions.
        indicator.setBounds(bounds.left.toInt(), indicator.bounds.top, bounds.right.toInt(), indicator.bounds.bottom)
    }

    fun updateIndicatorForOffset(
        tabBar: StarkTuxTabBar,
        startTitle: View,
        endTitle: View?,
        fraction: Float,
        indicator: Drawable
    ) {
        val start = indicatorBounds(tabBar, startTitle)
        // With no next tab the indicator stays under the start tab.
        val end = if (endTitle == null) start else indicatorBounds(tabBar, endTitle)
        // Example: a start of 0 to 100, an end of 200 to 300 and fraction 0.5 give 100 to 200.
        indicator.setBounds(
            (start.left + (end.left - start.left) * fraction).toInt(),
            indicator.bounds.top,
            (start.right + (end.right - start.right) * fraction).toInt(),
            indicator.bounds.bottom
        )
    }
}
