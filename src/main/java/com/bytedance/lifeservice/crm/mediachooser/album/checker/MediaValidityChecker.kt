/*
 * Passes the full validity check to AlbumHelper, sending videos to validateVideo and everything
 * else to validateMedia, together with the chooser config. Like ImageSizeChecker, it acts only
 * through acceptInContext, and its plain accept lets every item through.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import android.content.Context
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig

/**
 * 媒体有效性检查器
 */
class MediaValidityChecker(
    private var context: Context?,
    private var config: ImageChooserConfig?
) : ContextMediaFilter {

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun acceptInContext(
        media: AlbumHelper.MediaInfo,
        context: Context?,
        showToast: Boolean
    ): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media, context, (if (showToast) 1 else 0).toByte()),
            this,
            quickRedirect,
            false,
            4455
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The context argument passed to this method is used, not the context given to the
        // constructor.
        return if (media is AlbumHelper.VideoInfo) {
            AlbumHelper.validateVideo(context, config, media, showToast)
        } else {
            AlbumHelper.validateMedia(context, config, media, showToast)
        }
    }

    override fun accept(media: AlbumHelper.MediaInfo): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4454
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Without a context, no validation happens.
        return true
    }
}
