/*
 * Sets per-item offsets for a grid with spanCount columns: one spacing below each item, plus left
 * and right offsets chosen by the item's column.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.utils.dpToPxInt

class MediaItemDecoration(private val spanCount: Int) : RecyclerView.ItemDecoration() {

    /**
     * 1 dp converted to pixels.
     */
    private val spacing: Int = 1.dpToPxInt()
    private val spacingRatio: Float = 0.33333333f

    override fun getItemOffsets(outRect: Rect, itemPos: Int, parent: RecyclerView) {
        if (PatchProxy.proxy(arrayOf(outRect, itemPos, parent), this@MediaItemDecoration, changeQuickRedirect, false, 5054).isSupported) {
            return
        }
        outRect.bottom = spacing
        // The column is itemPos % spanCount, which assumes every item spans one column. Each
        // column gets 2/3 of spacing horizontally in total, so items stay the same width. For
        // example, with a spacing of 3 px, four columns get (left, right) offsets of (0, 2), (1,
        // 1), (1, 1) and (2, 0).
        when {
            itemPos % spanCount == 0 -> {
                outRect.left = 0
                outRect.right = (spacing * spacingRatio * 2).toInt()
            }

            itemPos % spanCount == spanCount - 1 -> {
                outRect.left = (spacing * spacingRatio * 2).toInt()
                outRect.right = 0
            }

            else -> {
                outRect.left = (spacing * spacingRatio).toInt()
                outRect.right = (spacing * spacingRatio).toInt()
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
