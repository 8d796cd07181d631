/*
 * A task that finds a file path for an image, reads its EXIF rotation and pixel size, and posts
 * them to the callback on the main thread. A local image uses its own uri, and a remote one uses a
 * file from the image engine's cache. If no path is found, the callback is not called.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils

import com.bytedance.lifeservice.crm.mediachooser.baseui.Image
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings

class ImageRotationTask(private val image: Image, private val callback: ResultCallback) : Function0<Unit> {
    override fun invoke() {
        var path = ""
        if (image.isLocal()) {
            path = image.local_uri?.removePrefix("file://") ?: ""
        } else {
            // 取最后一个有缓存的 url 对应的缓存文件路径
            image.url_list?.forEach {
                path = it?.url?.let {
                    MediaSettings.INSTANCE.imageEngine.getCacheFile(it)?.absolutePath
                } ?: path
            }
        }
        if (path.isNotEmpty()) {
            val rotate = getExifRotation(path)
            val width = getImageSize(path)[0]
            val height = getImageSize(path)[1]
            runOnMainThread {
                callback.onResult(rotate, width, height, path)
            }
        }
    }

}
