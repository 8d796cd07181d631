/*
 * getItemOffsets reserves space after each child, and onDraw paints the drawable into that space.
 * With no drawable set, both do nothing. Any orientation other than VERTICAL is treated as
 * horizontal.
 */
package com.bytedance.ies.stark.framework.ui.recycleview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Draws [drawable] between the rows (VERTICAL) or columns (HORIZONTAL) of a list. */
class DividerItemDecoration(private val orientation: Int) : RecyclerView.ItemDecoration() {
    var drawable: Drawable? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        // Space goes after every child, the last one included: a drawable 2 px high adds 2 px
        // below each row.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, d.intrinsicHeight)
        else outRect.set(0, 0, d.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = drawable ?: return
        // Only the children currently laid out are drawn over, one divider each.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Spans the parent's width minus its padding, from the child's bottom edge down by
                // the drawable's height.
                d.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + d.intrinsicHeight)
            } else {
                d.setBounds(child.right, parent.paddingTop, child.right + d.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}
