/*
 * Prepares local images for upload and sends them. Content URIs are copied into cache files, wide
 * photos are downscaled and saved to an upload directory, and images are re-encoded as PNG into
 * temp files. Upload URLs and headers come from the "image" and "video" sections of a JSON config.
 * uploadImage posts the file under the part name "file" and keeps the x-tt-logid response header
 * in logId.
 */
package com.bytedance.lifeservice.crm.uploader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import bolts.Task
import bolts.TaskCompletionSource
import com.bytedance.common.utility.BitmapUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.ies.ugc.aha.util.BitmapUtil
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.legacy.LegacyResponseDecoder
import com.bytedance.lifeservice.crm.utils.BitmapLoader
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.bytedance.retrofit2.client.Header
import com.google.gson.Gson
import com.ss.android.ugc.aweme.base.TaskExecutor
import com.ss.android.ugc.aweme.video.MediaFileHelper
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import android.content.Context

/**
 * Message code that is passed with the upload work to TaskExecutor.submit.
 */
private const val MSG_UPLOAD_IMG = 111
private const val FILE_PARTNAME = "file"
private const val UPLOAD_DIRECTORY_NAME = "upload"
/**
 * copyStream uses four times this value, which gives an 8192-byte buffer.
 */
private const val BUFFER_SIZE_2KB = 2048

internal object UploadManager {
    /**
     * Empty until an upload response carries an x-tt-logid header, and each such response
     * overwrites it.
     */
    private var logId: String = ""

    fun setLogId(logId: String) {
        this.logId = logId
    }

    /**
     * Returns fileName unchanged unless the image is wider than min(quality, 720) and the
     * downscaled copy saves. For example, quality 1080 and a 4000-pixel-wide photo give a 720-wide
     * target saved as the upload directory plus file.name. A quality of 0 or below, a narrower
     * image, or any Throwable all return the original path.
     */
    fun compressImageFile(
        fileName: String,
        file: File,
        quality: Int,
    ): String {
        var localImagePath = fileName
        val desiredWidth = Math.min(quality, 720)
        if (desiredWidth > 0) {
            try {
                val op = BitmapFactory.Options()
                // The bounds-only decode fills outWidth and outHeight without allocating pixels,
                // so the width check costs no bitmap memory.
                op.inJustDecodeBounds = true
                BitmapFactory.decodeFile(fileName, op)
                if (op.outWidth > desiredWidth) {
                    val bitmap = decodeSampledBitmap(op, fileName, desiredWidth)
                    // Applies the rotation degree read from the original file before saving the
                    // copy.
                    val bitmap4Rotate = BitmapUtils.rotateBitmap(
                        bitmap, BitmapUtils.readPictureDegree(
                            fileName
                        )
                    )
                    val filePath = getUploadDir()
                    val isSuccess = BitmapUtils.saveBitmapToSD(
                        bitmap4Rotate, filePath, file
                            .name
                    )
                    // Only a successful save switches the result to the saved copy, which keeps
                    // the original file name.
                    if (isSuccess) {
                        localImagePath = "$filePath${File.separator}${file.name}"
                    }
                    bitmap4Rotate.recycle()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return localImagePath
    }

    /**
     * Clears the whole upload directory whenever the argument is positive, and the value is
     * otherwise ignored.
     */
    fun cleanupOldFiles(weekCleanInterval: Int) {
        if (weekCleanInterval > 0) {
            MediaFileHelper.clearDirectory(getUploadDir())
        }
    }

    /**
     * Returns an empty string when the subdirectory cannot be resolved.
     */
    private fun getUploadDir(): String {
        return MediaFileHelper.getSubDirectory(getUploadDirName())?.path ?: ""
    }

    private fun getUploadDirName(): String {
        return "feedback" + File.separator + UPLOAD_DIRECTORY_NAME
    }

    /**
     * Keeps the aspect ratio with integer math: a 4000x3000 image and reqWidth 720 give reqHeight
     * 3000*720/4000 = 540. It expects the bounds already decoded into option, and switches that
     * option back to a full decode before reading pixels.
     */
    private fun decodeSampledBitmap(
        option: BitmapFactory.Options,
        fileName: String,
        reqWidth: Int,
    ): Bitmap {
        val reqHeight = option.outHeight * reqWidth / option.outWidth
        option.inSampleSize = BitmapUtil.calculateInSampleSize(option, reqWidth, reqHeight)
        option.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(fileName, option)
    }

    /**
     * requireNotNull throws IllegalArgumentException before any work is submitted if filePath is
     * null. The post runs inside the lambda given to TaskExecutor.submit together with handler and
     * MSG_UPLOAD_IMG, and the lambda returns the parsed UploadImageUri.
     */
    fun uploadImage(
        handler: Handler,
        url: String,
        timeout: Int,
        filePath: String?,
        headers: List<Header>?,
        externData: Map<String, String>?,
    ) {
        val inputPath = requireNotNull(filePath)
        TaskExecutor.getInstance().submit(handler, {
            val response = NetRequestManager.executePostFile(
                url,
                headers,
                bodyPrama = externData,
                filePath = inputPath,
                fileParamName = FILE_PARTNAME
            )
            val respHeaders = response.headers()
            // The name must match exactly, case included, and if several headers match, the last
            // one wins.
            for (header in respHeaders) {
                if ("x-tt-logid" == header.name) {
                    setLogId(header.value)
                }
            }
            // The body is first passed through LegacyResponseDecoder with the request URL, then
            // parsed by a new Gson instance.
            return@submit Gson().fromJson(
                LegacyResponseDecoder.decode(response.body(), url),
                UploadImageUri::class.java
            )
        }, MSG_UPLOAD_IMG)
    }

    /**
     * Reads config.image.url. If "url" is missing, optString gives an empty string, and if "image"
     * is absent, null is passed to UrlBuilder.
     */
    fun buildImageUrl(config: JSONObject, source: String): String {
        return UrlBuilder(
            config.optJSONObject("image")?.optString("url")
        ).build()
    }

    /**
     * Returns null when config has no "image" object or that object has no "header" object.
     * Otherwise each entry becomes a Header with its value stringified, so {"token":5} gives
     * Header("token","5").
     */
    fun parseImageHeaders(config: JSONObject): List<Header>? {
        return config.optJSONObject("image")?.optJSONObject("header")?.toMap()?.map {
            Header(
                it.key, it.value.toString()
            )
        }?.toList()
    }

    /**
     * Uses the same lookup as buildImageUrl, under the "video" key.
     */
    fun buildVideoUrl(config: JSONObject): String {
        return UrlBuilder(
            config.optJSONObject("video")?.optString("url")
        ).build()
    }

    /**
     * Uses the same conversion as parseImageHeaders, under the "video" key.
     */
    fun parseVideoHeaders(config: JSONObject): List<Header>? {
        return config.optJSONObject("video")?.optJSONObject("header")?.toMap()?.map {
            Header(
                it.key, it.value.toString()
            )
        }?.toList()
    }

    fun resolveFilePath(filePath: String): String {
        if (filePath.startsWith("content://")) {
            val imageUriToUpload = Uri.parse(filePath)
            val fileStream = ContentStreamUtil.openInputStream(
                AppContextManager.getApplicationContext(), imageUriToUpload
            )
            val cacheFile = createCacheFile("${System.currentTimeMillis()}")
            fileStream.copyStream(cacheFile)
            return cacheFile.absolutePath
        }
        return filePath
    }

    fun createCacheFile(fileName: String): File {
        return File(MediaFileHelper.getSubDirectory("image"), fileName)
    }

    /**
     * Copies until read returns -1 or 0 and flushes after each chunk. It then closes both buffered
     * streams, which also closes the receiver and the file stream, and returns a file URI for the
     * copy.
     */
    private fun InputStream.copyStream(file: File): Uri {
        val outStream: OutputStream = FileOutputStream(file)
        val bis = BufferedInputStream(this)
        val bos = BufferedOutputStream(outStream)
        var bufferLeng = 0
        val buffer = ByteArray(BUFFER_SIZE_2KB * 4)
        while (bis.read(buffer).also { bufferLeng = it } > 0) {
            bos.write(buffer, 0, bufferLeng)
            bos.flush()
        }
        bos.close()
        bis.close()
        return Uri.fromFile(file)
    }

    fun createTempImageFile(ctx: Context): File {
        val timeStamp = SimpleDateFormat("yyyy-MMdd_HHmmss").format(Date())
        val storageDir = ctx.cacheDir
        // createTempFile inserts unique characters between the timestamped prefix and .png, so
        // calls within the same second still get distinct files in the cache directory.
        return File.createTempFile("Dou_fsm_$timeStamp", ".png", storageDir)
    }

    /**
     * Runs compressScaledImage on the calling thread and returns a Task that is already complete.
     * An exception gives a null result instead of a faulted task.
     */
    fun decodeImageAsync(file: String, targetWidth: Int, targetHeight: Int): Task<String> {
        val imageDecodeTask = TaskCompletionSource<String>()
        try {
            imageDecodeTask.setResult(compressScaledImage(file, targetWidth, targetHeight))
        } catch (e: Exception) {
            e.printStackTrace()
            imageDecodeTask.setResult(null)
        }
        return imageDecodeTask.task
    }

    /**
     * Decodes the image at full size and rewrites it as PNG in a new temp file. Returns null for
     * null input, an undecodable file, a failed compress or any Exception, and the quality of 100
     * has no effect on lossless PNG.
     */
    fun compressBitmapToPng(filePath: String?): String? {
        if (filePath == null) return null
        try {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            val bitmap = BitmapFactory.decodeFile(filePath, options) ?: return null
            val targetFilePath = createTempImageFile(
                AppContextManager.getApplicationContext()
            ).absolutePath
            // use closes the stream whether compress succeeds, fails or throws.
            return FileOutputStream(targetFilePath).use {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                    targetFilePath
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Works like compressBitmapToPng, but BitmapLoader decodes through the content resolver at the
     * target dimensions. Any Throwable is printed and gives null.
     */
    fun compressScaledImage(imagePath: String, targetWidth: Int, targetHeight: Int): String? {
        try {
            val bitmap = BitmapLoader.decodeBitmap(
                AppContextManager.getApplicationContext().contentResolver, imagePath,
                targetWidth, targetHeight
            ) ?: return null
            val targetFilePath = createTempImageFile(
                AppContextManager.getApplicationContext()
            ).absolutePath
            return FileOutputStream(targetFilePath).use {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                    targetFilePath
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

}
