/*
 * Small media-chooser helpers built on MediaSettings and ServiceManager: they filter tab keys,
 * find an image attachment, measure images, create files without throwing and pick an optional
 * dependency service.
 */
@file:JvmName("MediaUtilsKt")

package com.bytedance.lifeservice.crm.mediachooser.utils

import android.util.Pair
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.android.standard.tools.file.FileUtils
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import java.io.File

/**
 * Returns the configured keys that also appear in [paths], in configured order.
 */
fun filterAllowedPaths(paths: List<String>?): ArrayList<String> {
    val result = arrayListOf<String>()
    if (paths == null) return result

    // Example: tabKeys [a, b, c] and paths [c, a, x] give [a, c]; the order follows tabKeys and
    // unknown paths are dropped.
    for (key in MediaSettings.INSTANCE.tabKeys) {
        if (paths.contains(key)) {
            result.add(key)
        }
    }
    return result
}

fun findImageAttachment(imagePath: String, attachmentList: MediaAttachmentList?): ImageAttachment? {
    // Returns the first attachment whose originImageUri equals imagePath, or null when any list on
    // the way is null or nothing matches.
    return attachmentList?.imageAttachmentList?.imageAttachments?.find { it.originImageUri == imagePath }
}

fun getImageSize(imageFile: File?): Pair<Int, Int> {
    // A null file gives (0, 0) without calling the image engine.
    if (imageFile == null) {
        return Pair(0, 0)
    }
    return MediaSettings.INSTANCE.imageEngine.getImageSize(imageFile)
}

fun createFileSafely(file: File?) {
    try {
        if (file != null && !file.exists()) {
            FileUtils.createFile(file)
        }
    } catch (t: Throwable) {
        // Errors are logged and swallowed, so callers continue without knowing that creation
        // failed.
        LevelLogger.e("createFileSafely", t.toString())
    }
}

fun isAidValid(): Boolean {
    val service = ServiceManager.getService(AppCommonContext::class.java)
    // Also true when no AppCommonContext service is registered.
    return service == null || service.aid == 35
}

fun getMediaChooserDepend(): IMediaChooserDepend? {
    return if (MediaSettings.INSTANCE.isCompressEnabled) {
        val service = ServiceManager.getService(IMediaChooserDepend::class.java)
        // The service is returned only when compression is enabled and it reports Glide ready;
        // otherwise callers get null.
        if (service?.isGlideReady() == true) {
            service
        } else {
            null
        }
    } else {
        null
    }
}
