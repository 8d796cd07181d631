/*
 * Decides whether media copying is in effect, and uses that setting to choose how to tell whether
 * an album image is a GIF.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.os.Build
import android.os.Environment
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager
import java.io.File

object ImageQuality {

    /**
     * Evaluated once and then cached: true on Android 10 and later unless the app still runs with
     * legacy external storage.
     */
    private val scopedStorageLazy = lazy {
        return@lazy Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
    }

    /**
     * 复制开关 + 分区存储 同时满足才算复制可用
     */
    fun isCopyEnabled(): Boolean {
        return ServiceManager.getService(IMediaChooserDepend::class.java)?.isUseCopy() == true && scopedStorageLazy.value
    }

    fun isGifImage(imageInfo: AlbumHelper.ImageInfo): Boolean {
        // With copying on, the MIME type from the album record decides; otherwise the file at the
        // display path is inspected, and any error while doing so counts as not a GIF.
        return if (isCopyEnabled()) {
            "image/gif" == imageInfo.mimeType
        } else {
            try {
                FileUtils.isGif(File(imageInfo.showImagePath))
            } catch (e: Exception) {
                false
            }
        }
    }
}
