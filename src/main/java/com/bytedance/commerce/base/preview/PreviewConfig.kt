/*
 * A mutable settings holder, filled by the setter calls inside PreviewManager.config's block and
 * then read by the viewer dialog. Only imageUrls, imageCount and fileCache are public to read; the
 * other settings are module-internal. fileCache maps an image reference to a local File.
 */
package com.bytedance.commerce.base.preview

import android.graphics.Color
import android.net.Uri
import com.bytedance.commerce.base.preview.component.PreviewAdapter
import com.bytedance.commerce.base.preview.component.PreviewIndicator
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File

/**
 * Stands in for the preview SDK's viewer configuration (the version [PreviewManager] takes): the images, where to
 * start, the page loading hook and top bar, and the viewer's look.
 */
class PreviewConfig {
    var imageUrls: List<String> = emptyList()
        private set
    /**
     * Derived on every read, so it always follows the latest setSourceImageList.
     */
    val imageCount: Int get() = imageUrls.size
    /**
     * Not checked here; the dialog clamps it to the list's range.
     */
    internal var defaultPos = 0
    internal var loader: PreviewIndicator? = null
    internal var topBar: PreviewAdapter? = null
    internal var swipeToDismiss = false
    internal var bgColor = Color.BLACK
    /**
     * A nonzero resource id takes precedence over bgColor in the dialog.
     */
    internal var bgResId = 0
    internal var dragLoop = false
    internal var pullDownExit = false
    internal var closeButton = false
    internal var download = false
    /**
     * 0 makes the dialog use the platform full-screen black theme instead.
     */
    internal var themeResId = 0
    internal var extras: Map<String, String>? = null
    val fileCache = FileCache()

    fun setSourceImageList(list: List<String>) { imageUrls = list }
    fun setDefaultPos(pos: Int) { defaultPos = pos }
    fun setImageLoader(indicator: PreviewIndicator) { loader = indicator }
    fun setTopBarCreator(adapter: PreviewAdapter) { topBar = adapter }
    fun setCanSwipeToDismissPhoto(can: Boolean) { swipeToDismiss = can }
    fun setBackgroundColor(color: Int) { bgColor = color }
    fun setBackgroundResId(resId: Int) { bgResId = resId }
    fun setCanDragLoop(can: Boolean) { dragLoop = can }
    fun setShowPullDownExit(show: Boolean) { pullDownExit = show }
    fun setCanCloseButton(can: Boolean) { closeButton = can }
    fun setCanDownload(can: Boolean) { download = can }
    fun setThemeResId(resId: Int) { themeResId = resId }
    fun setExtraParams(params: Map<String, String>?) { extras = params }

    /** The local file of an image: the path itself, or the image pipeline's disk copy of a url. */
    class FileCache {
        fun getCachedFile(url: String): File? {
            val uri = Uri.parse(url)
            // A reference with no scheme, or a file: reference, is used as a local path and
            // returned only if that file exists. For example, "/sdcard/a.jpg" becomes
            // File("/sdcard/a.jpg").
            if (uri.scheme == null || uri.scheme == "file") return uri.path?.let { File(it) }?.takeIf { it.exists() }
            // Other schemes are looked up in Fresco's main disk cache by the pipeline's encoded
            // cache key. null comes back when the image is not cached, is not file-backed, or any
            // step throws.
            return runCatching {
                val key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri)!!, null)
                (Fresco.getImagePipelineFactory().mainFileCache.getResource(key) as? FileBinaryResource)?.file
            }.getOrNull()
        }
    }
}
