/*
 * Rejects album media whose file is missing, as one MediaFilter in a MediaCheckerChain. When
 * MediaInfoCache is enabled, the answer comes only from the cached entry's isFileExist flag.
 * Otherwise images are checked by showImagePath and videos by videoPath, and a missing file marks
 * the item invalid, logs an event and caches the item.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.utils.PathUtils
import com.ss.android.common.lib.AppLogNewUtils

class FileExistenceChecker : MediaFilter {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun accept(media: AlbumHelper.MediaInfo): Boolean {
        // When a PatchProxy redirect reports isSupported, its result is returned and the rest of
        // the body is skipped; every method in these checkers starts this way.
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4461
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (MediaInfoCache.isEnabled()) {
            val cached = MediaInfoCache.getCached(media)
            // An item with no cached entry counts as present and passes. An item with an empty
            // showImagePath also has isValid cleared inside getCached, then passes.
            return cached?.isFileExist ?: true
        }

        if (media is AlbumHelper.ImageInfo) {
            if (!PathUtils.exists(media.showImagePath)) {
                media.isValid = false
                val bundle = Bundle()
                bundle.putString("tag", "image_not_found")
                bundle.putString(
                    "message",
                    "${media.showImagePath} origin:${media.originImage} from:${media.fromImage}"
                )
                AppLogNewUtils.onEventV3Bundle("ls_publish_log", bundle)
                // The item is stored under its showImagePath, so later cached lookups for that
                // path return this same object.
                MediaInfoCache.cacheInfo(media)
                return false
            }
            return true
        } else if (media is AlbumHelper.VideoInfo) {
            if (!PathUtils.exists(media.videoPath)) {
                media.isValid = false
                val bundle = Bundle()
                bundle.putString("tag", "video_not_found")
                bundle.putString(
                    "message",
                    "${media.videoPath} duration:${media.duration} resolution:${media.resolution}"
                )
                AppLogNewUtils.onEventV3Bundle("ls_publish_log", bundle)
                MediaInfoCache.cacheInfo(media)
                return false
            }
            return true
        }
        // Media that is neither an image nor a video passes.
        return true
    }
}
