/*
 * Gives DiffUtil the sizes of an old and a new list of MediaInfo and compares their items, so that
 * updates between the two lists can be computed. Both position checks compare the items at the
 * given positions with ==, which calls MediaInfo's equals.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view

import androidx.recyclerview.widget.DiffUtil
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper

/**
 * A null list counts as size 0.
 */
class MediaDiffUtilsCallback(
    private var oldList: MutableList<AlbumHelper.MediaInfo>?,
    private var newList: MutableList<AlbumHelper.MediaInfo>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5052)
        if (result.isSupported) {
            return result.result as Int
        }
        return this.oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 5050)
        if (result.isSupported) {
            return result.result as Int
        }
        return this.newList?.size ?: 0
    }

    /**
     * Item identity and content use the same equals test. An item whose equality changes therefore
     * counts as removed and inserted, never as changed in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 5051)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // getOrNull turns an out-of-range position into null, and two nulls compare equal.
        return (this.oldList?.getOrNull(oldItemPosition) == this.newList?.getOrNull(newItemPosition))
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val result = PatchProxy.proxy(arrayOf(oldItemPosition, newItemPosition), this, changeQuickRedirect, false, 5053)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // DiffUtil calls this only after areItemsTheSame returned true, and that method uses the
        // same test, so this result is true there as well.
        return (this.oldList?.getOrNull(oldItemPosition) == this.newList?.getOrNull(newItemPosition))
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
