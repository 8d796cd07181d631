/*
 * Rejects videos whose duration is below 1000 and lets every other item through.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper

class ShortVideoChecker : MediaFilter {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(media: AlbumHelper.MediaInfo): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4471
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // A duration of 999 fails and 1000 passes; images are never rejected here.
        return !(media is AlbumHelper.VideoInfo && media.duration < 1000L)
    }
}
