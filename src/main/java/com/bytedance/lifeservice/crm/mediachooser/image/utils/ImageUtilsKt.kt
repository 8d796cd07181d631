/*
 * Shared media-chooser helpers for dispatching work to the IO pool or the main looper, reading an
 * image file's EXIF rotation and pixel bounds, turning path strings into Image objects, and
 * matching a path against attachments, album info or loaded media. loadImageDetails combines them:
 * on the IO pool it resolves a remote, content or plain path to a local file, and then it reports
 * the rotation and size on the main thread.
 */
@file:JvmName("ImageUtilsKt")

package com.bytedance.lifeservice.crm.mediachooser.image.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image
import com.bytedance.lifeservice.crm.mediachooser.image.ImageCache
import com.bytedance.lifeservice.crm.mediachooser.model.ImageAttachment
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings
import com.bytedance.lifeservice.crm.mediachooser.utils.ImageQuality
import com.bytedance.lifeservice.crm.mediachooser.utils.MediaFileCopier
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext

fun runOnIoThread(block: () -> Unit) {
    val exec = TTExecutors.getIOThreadPool()
    // When the pool is null, the block is dropped without running.
    exec?.execute { runTask(block) }
}

private fun runTask(block: () -> Unit) {
    block.invoke()
}

fun runOnMainThread(block: () -> Unit) {
    // On the main thread the block runs inline, before this returns; otherwise it is queued and
    // runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block.invoke()
    } else {
        Handler(Looper.getMainLooper()).post { runOnMainLooper(block) }
    }
}

private fun runOnMainLooper(block: () -> Unit) {
    block.invoke()
}

/**
 * 延迟 [delayMillis] 毫秒后在主线程执行 [block]。
 */
fun runOnMainDelayed(block: () -> Unit, delayMillis: Long) {
    Handler(Looper.getMainLooper()).postDelayed({ runDelayedOnMain(block) }, delayMillis)
}

private fun runDelayedOnMain(block: () -> Unit) {
    block.invoke()
}

/**
 * Maps the EXIF orientation to clockwise degrees. Flipped or transposed orientations, and any read
 * failure, give 0.
 */
fun getExifRotation(filePath: String): Int {
    return try {
        val exifInterface = ExifInterface(filePath)
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (ex: Exception) {
        0
    }
}

fun getImageSize(imagePath: String): IntArray {
    val res = intArrayOf(0, 0)
    val options = BitmapFactory.Options()
    // Only the header is decoded, so no bitmap is allocated. BitmapFactory sets outWidth and
    // outHeight to -1 on a failed decode, so callers may get -1 instead of 0.
    options.inJustDecodeBounds = true
    try {
        BitmapFactory.decodeFile(imagePath, options)
        res[0] = options.outWidth
        res[1] = options.outHeight
    } catch (ignored: Exception) {
    }
    return res
}

fun isRemoteUrl(url: String?): Boolean {
    val path = url?.toLowerCase()
    return path?.startsWith("http://") == true || path?.startsWith("https://") == true
}

fun loadImageDetails(
    context: Context, path: String,
    callback: ResultCallback,
) {
    runOnIoThread {
        var finalPath = path
        if (isRemoteUrl(finalPath)) {
            // A remote url that is not yet in the image engine cache yields an empty path.
            val file = MediaSettings.INSTANCE.imageEngine.getCacheFile(path)
            finalPath = file?.absolutePath ?: ""
        }
        // content:// 路径转换为本地文件路径
        if (ImageQuality.isCopyEnabled() && path.startsWith("content://")) {
            val uri = Uri.parse(path)
            finalPath = MediaFileCopier.getLocalCopyPath(context, uri)
        }
        // Even with an empty path the caller is still answered, with zero rotation and size.
        if (finalPath.isEmpty()) {
            runOnMainThread {
                callback.onResult(0, 0, 0, finalPath)
            }
            return@runOnIoThread
        }
        val rotate = getExifRotation(finalPath)
        val size = getImageSize(finalPath)
        val width = size[0]
        val height = size[1]
        runOnMainThread { callback.onResult(rotate, width, height, finalPath) }
    }
}

fun getAppContext(): Context? {
    return ServiceManager.getService(AppCommonContext::class.java)?.getContext()
}

fun toImage(path: String): Image {
    val image = Image()
    if (path.startsWith("http")) {
        image.url = path
    } else if (path.startsWith("content://")) {
        image.local_uri = path
    } else if (path.startsWith("file://")) {
        image.local_uri = path
    } else {
        image.local_uri = "file://$path"
    }
    return image
}

fun toImages(list: List<String>?): ArrayList<Image> {
    // A null list gives an empty ArrayList.
    return list?.map {
        toImage(it)
    }?.let {
        ArrayList(it)
    } ?: ArrayList()
}

fun toImageAttachment(info: AlbumHelper.ImageInfo):ImageAttachment {
    val init = ImageAttachment.createImageAttachment(info)
    return init
}

fun findAttachmentByPath(path: String, list: MediaAttachmentList): ImageAttachment? {
    // Matches either the original uri or, when the id is positive, the content uri built from that
    // id; id 42 gives IMAGE_CONTENT_URI/42. The first match wins, and a null attachment list gives
    // null.
    return list.imageAttachmentList.imageAttachments?.find {
        (path == it.originImageUri || (it.id > 0 &&
                path == ContentUris.withAppendedId(
                    AlbumHelper.IMAGE_CONTENT_URI,
                    it.id.toLong()
                ).toString()))
    }
}

fun findAttachmentInMap(
    path: String,
    map: HashMap<Int, AlbumHelper.ImageInfo>
): ImageAttachment? {
    // Uses the same two-way match over the album info values and converts the found info into an
    // ImageAttachment.
    return map.values.find {
        path == it.imagePath || (it.id > 0 &&
                path == ContentUris.withAppendedId(AlbumHelper.IMAGE_CONTENT_URI, it.id.toLong()).toString())
    }?.let { toImageAttachment(it) }
}

fun findAttachmentInLoaded(path: String): ImageAttachment? {
    // Searches the cache's loaded media, and entries that are not ImageInfo never match.
    return (ImageCache.getInstance().allLoadedMediaInfo.find {
        if (it is AlbumHelper.ImageInfo) {
            path == it.imagePath || path == it.uri?.toString()
        } else {
            false
        }
    } as? AlbumHelper.ImageInfo)?.let { toImageAttachment(it) }
}

/**
 * 在 [list] 中定位与 [path] 匹配（按显示路径或 uri 字符串）的媒体下标；[path] 为空或未找到时返回 -1。
 */
fun indexOfMediaPath(path: String?, list: ArrayList<AlbumHelper.MediaInfo>?): Int {
    if (path == null) {
        return -1
    }
    // A null list gives -1, and when several entries match, the first index wins.
    list?.forEachIndexed { index, mediaInfo ->
        if (mediaInfo.getShowImagePath() == path || mediaInfo.getUri().toString() == path) {
            return index
        }
    }
    return -1
}
