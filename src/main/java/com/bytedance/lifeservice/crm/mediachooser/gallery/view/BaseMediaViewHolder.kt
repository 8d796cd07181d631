/*
 * Base view holder for media grid cells. It calls initView on the item view as soon as the holder
 * is constructed and keeps the MediaInfo last assigned to it, while subclasses supply binding,
 * clearing and resource release.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper

abstract class BaseMediaViewHolder<T : AlbumHelper.MediaInfo> : RecyclerView.ViewHolder {

    var mediaInfo: AlbumHelper.MediaInfo? = null

    constructor(itemView: View) : super(itemView) {
        // initView runs from this base constructor, before a subclass's own property initializers.
        // Subclass fields are therefore not yet set when initView is called.
        setupItemView(itemView)
    }

    abstract fun initView(view: View)

    abstract fun clearItem()

    abstract fun releaseResources()

    abstract fun bindMediaInfo(data: AlbumHelper.MediaInfo?)

    private fun setupItemView(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 4991).isSupported) {
            return
        }
        initView(view)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
