/*
 * Rejects images smaller than a minimum size taken from ImageChooserConfig, with cropLeft as the
 * minimum width and cropTop as the minimum height. The check runs only through acceptInContext,
 * which can also show a toast. The plain accept path lets every item through, so a
 * MediaCheckerChain applies this checker only in passesAllWithContext.
 */
package com.bytedance.lifeservice.crm.mediachooser.album.checker

import android.content.Context
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig
import com.bytedance.lifeservice.crm.mediachooser.utils.ToastUtils2
import com.ss.android.common.lib.AppLogNewUtils

/**
 * 图片尺寸检查器
 */
class ImageSizeChecker(
    private val config: ImageChooserConfig?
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
            4463
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The check is off unless config exists and both limits are positive; a zero limit on
        // either side disables it completely.
        if (config != null && config.cropLeft > 0L && config.cropTop > 0L) {
            if (media is AlbumHelper.ImageInfo) {
                if (media.imageWidth > 0 && media.imageHeight > 0) {
                    // Either side being too small rejects the image: with limits 720 by 720, a 640
                    // by 960 image fails on its width.
                    if (media.imageWidth < config.cropLeft || media.imageHeight < config.cropTop) {
                        if (showToast) {
                            ToastUtils2.show(context, "该图清晰度过低，请选择更清晰的图片")
                        }
                        return false
                    }
                } else {
                    // A width or height of zero or less cannot be compared, so the item is logged
                    // and still accepted.
                    val bundle = Bundle()
                    bundle.putString("tag", "image_no_size")
                    bundle.putString(
                        "message",
                        "${media.showImagePath} origin:${media.originImage} from:${media.fromImage}"
                    )
                    AppLogNewUtils.onEventV3Bundle("ugc_publish_log", bundle)
                }
            }
        }
        return true
    }

    override fun accept(media: AlbumHelper.MediaInfo): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(media),
            this,
            quickRedirect,
            false,
            4462
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // Without a context, this checker never rejects.
        return true
    }
}
