/*
 * Filters GIF images out of the album: an image passes only when it is not a GIF, and every other
 * media type passes.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.utils.ImageQuality

class GifChecker : MediaFilter {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(media: AlbumHelper.MediaInfo): Boolean {
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4470
        )
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        if (media is AlbumHelper.ImageInfo) {
            // With the cache enabled, the item's own isGif flag is trusted; otherwise ImageQuality
            // inspects the image to decide.
            return !(if (MediaInfoCache.isEnabled()) media.isGif else ImageQuality.isGifImage(
                media
            ))
        }
        return true
    }
}
