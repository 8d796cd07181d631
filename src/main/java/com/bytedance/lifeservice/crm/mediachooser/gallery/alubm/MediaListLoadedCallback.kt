/*
 * Posts a fixed media list to the current subscriber as a non-final batch, or does nothing without
 * a subscriber.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.alubm

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper

class MediaListLoadedCallback(
    private val copyList: ArrayList<AlbumHelper.MediaInfo>
): () -> Unit {
    override fun invoke() {
        MediaBlockManager.getSubscriber()?.onMediaLoaded(copyList, false)
    }
}
