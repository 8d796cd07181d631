/*
 * Implements the app's image engine on top of Fresco. It loads into SimpleDraweeView instances
 * built by createImageView, prefetches URLs into the disk cache and hands back the cached file,
 * reads image dimensions from files, and draws bitmaps through a lazily obtained ThumbDecoder.
 * loadImage delegates to loadImageWithConfig with no config. downloadFile relies on getCacheFile
 * to find the file once the prefetch finishes, and runOnMainThread moves its callbacks to the main
 * thread. init and release register and unregister the statistics monitor, while pause and resume
 * toggle the shared Fresco pipeline.
 */
package com.bytedance.image_engine.fresco

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.ss.com.vboost.BoostRequest
import android.ss.com.vboost.CapabilityType
import android.ss.com.vboost.capabilities.ThumbDecoder
import android.ss.com.vboost.request.RequestManager
import android.util.AttributeSet
import android.util.Pair
import android.widget.ImageView
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.fresco.heif.HeifBitmapFactoryImpl
import com.bytedance.image_engine.ImageEngine
import com.bytedance.image_engine.ImageLoadCallback
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.optimize.statistics.Statistics
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

/**
 * Fresco
 */
class FrescoImageEngine: ImageEngine {
    companion object {
        private const val TAG = "FrescoImageEngine"
    }

    /**
     * Cached after the first successful lookup, and stays null while the direct request returns
     * anything other than a ThumbDecoder.
     */
    private var decoder:ThumbDecoder? = null

    private fun ensureDecoder(context: Context?):ThumbDecoder? {
        // Returns the cached decoder if there is one. Otherwise it registers the context (when
        // non-null) and asks RequestManager for the THUMB_FETCH capability; a failed attempt
        // leaves decoder null, so the next call repeats the whole request.
        return decoder?:let {
            context?.let {
                RequestManager.getInstance().registerContext(context)
            }
            val request = BoostRequest()
            request.capability = CapabilityType.THUMB_FETCH.index
            val out = RequestManager.getInstance().completeDirectRequest(request)
            if(out is ThumbDecoder) {
                decoder = out
            }
            decoder
        }
    }

    override fun prepareBitmap(
        view: ImageView?,
        index: Int,
        timestamp: Long,
        destWidth: Int,
        destHeight: Int,
        options: BitmapFactory.Options
    ): Boolean {
        // Returns false when no decoder can be obtained or decode yields null. A true result means
        // a bitmap was decoded, and it was set on view only if view is non-null.
        val decoder = ensureDecoder(view?.context)?:return false
        val bitmap = decoder.decode(index, timestamp, destWidth, destHeight, options)
        bitmap?.let {
            view?.setImageBitmap(bitmap)
            return true
        }
        return false
    }

    /**
     * The SimpleDraweeView type matters, because loadImageWithConfig ignores any other ImageView.
     */
    override fun createImageView(context: Context, attrs: AttributeSet?, defStyleAttrs: Int): ImageView = SimpleDraweeView(context, attrs, defStyleAttrs)

    override fun loadImage(
        view: ImageView?,
        uri: Uri,
        width:Int?,
        height: Int?,
        placeHolderId: Int?,
        callback: ImageLoadCallback?
    ) {
        loadImageWithConfig(view, uri, width, height, placeHolderId, null, callback)
    }

    override fun downloadFile(url: String, onSuccess: ((file: File) -> Unit)?, onError: (() -> Unit)?) {
        // An empty URL returns at once, and neither callback is called.
        if (url.isEmpty()) {
            return
        }
        val uri = Uri.parse(url)

        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                .build()

        // This only fills the disk cache and its result carries no data, so the file is found
        // afterwards through getCacheFile.
        val dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null, Priority.MEDIUM)
        // With CallerThreadExecutor the subscriber runs on whichever thread delivers the result,
        // which is why both callbacks go through runOnMainThread.
        dataSource.subscribe(object : BaseDataSubscriber<Void>() {
            override fun onNewResultImpl(dataSource:DataSource<Void>) {
                var file: File? = null

                var retry = 3
                // Looks the file up at most three times back to back and stops at the first
                // non-null file; three misses report onError.
                while (retry > 0 && file == null) {
                    file = getCacheFile(url)
                    --retry
                }

                val finalFile = file

                this@FrescoImageEngine.runOnMainThread {
                    if (finalFile == null) {
                        onError?.invoke()
                    } else {
                        onSuccess?.invoke(finalFile)
                    }
                }
            }

            override fun onFailureImpl(datasource: DataSource<Void>) {
                this@FrescoImageEngine.runOnMainThread {
                    onError?.invoke()
                }
            }
        }, CallerThreadExecutor.getInstance())
    }

    override fun getCacheFile(url: String): File? {
        val source = Uri.parse(url) ?: return null

        val imagePipelineFactory = Fresco.getImagePipeline()
        // The key comes from a request built from the URI alone, the same source that downloadFile
        // prefetches.
        val cacheKey = imagePipelineFactory.cacheKeyFactory.getEncodedCacheKey(ImageRequest.fromUri(source), null)

        val imagePipelineCache = ImagePipelineFactory.getInstance()
        val mainCache = imagePipelineCache.mainFileCache
        val smallCache = imagePipelineCache.smallImageFileCache

        // The main cache is checked first, then the small-image cache; a miss in both, or a null
        // cache, gives null.
        val resource = if (mainCache?.hasKey(cacheKey) == true) {
            mainCache.getResource(cacheKey)
        } else if (smallCache?.hasKey(cacheKey) == true) {
            smallCache.getResource(cacheKey)
        } else {
            null
        }

        // Only a file-backed resource has a File to return.
        return if (resource is FileBinaryResource) {
            resource.file
        } else {
            null
        }
    }

    /**
     * Returns (0, 0) when the file can't be read or its size can't be decoded, since every
     * exception is swallowed and the zero defaults stay.
     */
    override fun getImageSize(file: File): Pair<Int, Int> {
        var width = 0
        var height = 0
        val isHeif = isHeif(file)
        if (isHeif) {
            try {
                val bufferStream = BufferedInputStream(FileInputStream(file))
                bufferStream.mark(0)
                val factory = HeifBitmapFactoryImpl()
                val options = BitmapFactory.Options()
                // A bounds-only decode fills outWidth and outHeight without allocating the bitmap.
                options.inJustDecodeBounds = true
                factory.decodeStream(bufferStream, null, options)
                width = options.outWidth
                height = options.outHeight
                bufferStream.close()
            } catch (ignored: Throwable) {
                
            }
        } else{
            try {
                val fis = FileInputStream(file)
                val dimension = com.facebook.imageutils.BitmapUtil.decodeDimensions(fis)
                if (dimension != null) {
                    width = dimension.first
                    height = dimension.second
                }
                fis.close()
            } catch (ignored: Throwable) {
            }
        }
        return Pair(width, height)
    }

    private fun isHeif(file: File): Boolean {
        // A missing or empty file counts as not HEIF, and it is never opened.
        if (!file.exists() || file.length() == 0L) {
            return false
        }

        return try {
            FileInputStream(file).use {
                // An unrecognized format (null) also gives false, and read errors are caught
                // below.
                val imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(it) ?: return false
                return imageFormat == DefaultImageFormats.HEIF
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Runs r inline when already on the main thread. Otherwise it posts r to the main looper,
     * where it runs later and the caller does not wait.
     */
    fun runOnMainThread(r: () -> Unit) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            r.invoke()
        }
        else {
            Handler(Looper.getMainLooper()).post(r)
        }
    }

    override fun init() {
        try {
            Statistics.register(FrescoMediaMonitor.instance)
        } catch (e: Exception) {
            LevelLogger.e(e.toString())
        }
    }

    override fun pause() {
        val imagePipeline = Fresco.getImagePipeline()
        // Checking isPaused first makes a repeated pause a no-op, and resume uses the same check.
        if(!imagePipeline.isPaused) {
            Fresco.getImagePipeline().pause()
        }
    }

    override fun resume() {
        val imagePipeline = Fresco.getImagePipeline()
        if(imagePipeline.isPaused) {
            Fresco.getImagePipeline().resume()
        }
    }

    override fun release() {
        try {
            Statistics.unregister(FrescoMediaMonitor.instance)
        } catch (e: Exception) {
            LevelLogger.e(e.toString())
        }
    }

    override fun loadImageWithConfig(
        view:ImageView?,
        uri: Uri,
        width: Int?,
        height: Int?,
        placeHolderId: Int?,
        config:FrescoConfig?,
        callback: ImageLoadCallback?) {
        // After logging, a view that is not a SimpleDraweeView skips the load entirely, so
        // callback is never called.
        LevelLogger.d(TAG, "loadImage $uri  $width  $height")
        (view as? SimpleDraweeView)?.let { req->
            val opt = ImageDecodeOptions.newBuilder()
                .setForceStaticImage(true)
                .setDecodeAllFrames(false)
            // Animated images decode as a single static frame. A non-null config also sets the
            // bitmap config and uses isDownsample to turn on preview-frame decoding.
            config?.apply {
                opt.setBitmapConfig(bitmapConfig)
                opt.setDecodePreviewFrame(isDownsample)
            }
            val option = opt.build()
            val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setImageDecodeOptions(option)
            // isProgressive turns on local thumbnail previews; without a config the builder's
            // default stays.
            config?.apply {
                builder.setLocalThumbnailPreviewsEnabled(isProgressive)
            }


            // Both sides must be positive to resize; for example, width=200 with height=0 loads at
            // full size.
            if (width != null && width > 0 && height != null && height > 0) {
                builder.setResizeOptions(ResizeOptions(width, height))
            }

            // Reusing the view's current controller through setOldController avoids a fresh one,
            // and the listener reports only the final image to callback.
            val dc = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(req.controller)
                .setControllerListener(ImageLoadListener(callback))
                .build()

            val holder = GenericDraweeHierarchyBuilder(req.resources)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            if (placeHolderId != null) {
                holder.setPlaceholderImage(placeHolderId)
            }
            // The hierarchy is rebuilt on every load, with CENTER_CROP scaling and an optional
            // placeholder; it is set before the controller, since a new hierarchy releases the
            // request a view on screen has already submitted.
            req.hierarchy = holder.build()
            req.controller = dc
        }
    }
}
