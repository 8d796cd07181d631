/*
 * Prepares local images for upload and sends them to a server. A content URI is first copied into
 * a timestamped file in the image media cache. An image wider than the width limit is downsampled,
 * rotated by its stored orientation and saved into the upload directory. Uploads are queued on the
 * task executor, and the log id header from each response is written into the shared logId field.
 * A separate path loads a bitmap at a requested size, writes it as a PNG temp file and wraps the
 * path in a Task.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler

import bolts.Task
import bolts.TaskCompletionSource

import com.bytedance.common.utility.BitmapUtils
import com.bytedance.ies.ugc.aha.util.BitmapUtil
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.netrequest.NetRequestManager
import com.bytedance.lifeservice.crm.netrequest.legacy.LegacyResponseDecoder
import com.bytedance.lifeservice.crm.utils.BitmapLoader
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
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
import java.util.concurrent.Callable

internal object MerchantImageUploader {
    /**
     * Written by the upload callable on each response and holds the last matching header value
     * seen; it stays empty until some response carries that header.
     */
    var logId : String = ""

    fun compressImage(filePath: String, outFile: File, maxLength: Int): String {
        var resultPath = filePath
        // Width is capped at 720 pixels
        val targetLength = Math.min(maxLength, 720)
        // A zero or negative maxLength skips all work, so the caller gets back its own path.
        if (targetLength > 0) {
            try {
                val options = BitmapFactory.Options()
                // A bounds-only decode fills outWidth and outHeight without loading pixels, so the
                // size check costs no bitmap memory.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(filePath, options)
                // Only wider images are resized; with maxLength 2000, a 1080-wide image is
                // processed against 720, while a 600-wide one is returned unchanged.
                if (options.outWidth > targetLength) {
                    val newBmp: Bitmap =
                        BitmapUtils.rotateBitmap(
                            resizeBitmap(options, filePath, targetLength),
                            BitmapUtils.readPictureDegree(filePath)
                        )
                    val outPath = getUploadDir()
                    val success = BitmapUtils.saveBitmapToSD(newBmp, outPath, outFile.name)
                    if (success) {
                        // The path changes only after a successful save; a failed save or any
                        // exception leaves the source path as the result.
                        resultPath = outPath + File.separator + outFile.name
                    }
                    newBmp.recycle()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return resultPath
    }
    fun clearCache(expireTime: Int) {
        if (expireTime > 0) {
            // expireTime acts only as an on/off switch here, and the whole upload directory is
            // cleared whatever the age of its files.
            MediaFileHelper.clearDir(getUploadDir())
        }
    }
    private fun getUploadDir(): String {
        val mediaDir = MediaFileHelper.getMediaDir(getUploadSubPath())
        // Falls back to an empty string when the media directory is unavailable.
        return mediaDir?.path ?: ""
    }
    private fun getUploadSubPath(): String {
        return "feedback" + File.separator + "upload"
    }
    private fun resizeBitmap(
        options: BitmapFactory.Options,
        filePath: String,
        maxLength: Int
    ): Bitmap {
        // Keeps the aspect ratio with integer division; for 1440x1080 and 720, nHeight is
        // 1080*720/1440 = 540. outWidth is nonzero because compressImage calls this only when
        // outWidth exceeds a positive target.
        val nHeight = options.outHeight * maxLength / options.outWidth
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, maxLength, nHeight)
        // The flag must be cleared, or decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    fun uploadImage(
        taskHandler: Handler,
        url: String,
        uploadUriVersion: Int,
        filePath: String?,
        postData: Map<String, String>?
    ) {
        // Throws before anything is queued, so a null path never reaches the network call.
        requireNotNull(filePath)
        TaskExecutor.getInstance().commit(taskHandler, Callable {
            val response = NetRequestManager.uploadFile(
                url,
                emptyList(),
                null,
                postData,
                filePath,
                "file",
                uploadUriVersion,
                false, null
            )
            // Names are compared exactly, and a later matching header overwrites an earlier one.
            for (header in response.headers()) {
                if (header.name == "x-tt-logid") {
                    logId = header.value
                }
            }
            LegacyResponseDecoder.parseResponse(
                response.body() as String?,
                LegacyResponseDecoder.ClassTypeSpec(UploadImageUri::class.java),
                null,
                url
            )
        }, 111)
    }

    fun buildUploadUrl(serverUploadPath: String?, uploadUriVersion: Int): String {
        return if (serverUploadPath == null || serverUploadPath.isEmpty()) {
            // With no server path, version 0 picks the image endpoint and any other value picks
            // the qualification endpoint.
            if (uploadUriVersion == 0) {
                "https://crm.example" + "/life/resource/v1/image/upload"
            } else {
                "https://crm.example" + "/life/resource/v1/qualification/upload"
            }
        } else {
            "https://crm.example" + serverUploadPath
        }
    }
    fun resolveFilePath(filePath: String): String {
        var localPath = filePath
        // Only content URIs are copied; any other string is used as a path unchanged.
        if (filePath.startsWith("content://")) {
            val uri = Uri.parse(filePath)
            val ins = ContentStreamUtil.openInputStream(AppContextManager.getApplicationContext(), uri)
            // The file is named by the current millisecond, so two calls in the same millisecond
            // write to the same file.
            val cacheFile = getImageCacheFile("" + System.currentTimeMillis())
            copyStreamToFile(ins, cacheFile)
            localPath = cacheFile.absolutePath
        }
        return localPath
    }

    fun getImageCacheFile(key: String): File {
        return File(MediaFileHelper.getMediaDir("image"), key)
    }

    fun createTempImageFile(context: Context): File {
        val timeStamp: String =
            SimpleDateFormat("yyyy-MMdd_HHmmss").format(Date())
        val imageFileName = "Dou_fsm_$timeStamp"
        // createTempFile adds a unique part to the name, so calls within the same second still get
        // distinct files.
        return File.createTempFile(
            imageFileName,
            ".jpg",
            context.getCacheDir()
        )
    }

    fun processImageAsync(filePath: String, width: Int, height: Int): Task<String> {
        val tcs = TaskCompletionSource<String>()
        try {
            // The image is processed on the calling thread before the task is returned.
            tcs.a(saveScaledPng(filePath, width, height))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            tcs.a(null)
        }
        return tcs.task
    }

    fun saveScaledPng(imagePath: String, width: Int, height: Int): String? {
        return try {
            // A bitmap that fails to load returns null before any temp file is created.
            val bitmap =
                BitmapLoader.loadBitmap(AppContextManager.getApplicationContext().getContentResolver(), imagePath, width, height)
                    ?: return null
            val tempFile: File =
                createTempImageFile(AppContextManager.getApplicationContext())
            val absolutePath = tempFile.absolutePath
            // use closes the stream on every path; the file stays on disk even when compression
            // fails and null is returned.
            FileOutputStream(absolutePath).use { out ->
                val ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                if (!ok) {
                    null
                } else absolutePath
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    private fun copyStreamToFile(inputStream: InputStream, outputFile: File): Uri {
        val out: OutputStream = FileOutputStream(outputFile)
        val buf = BufferedInputStream(inputStream)
        val output = BufferedOutputStream(out)
        val bufSize = 8192
        val buffer = ByteArray(bufSize)
        var len = 0
        // Copying stops when read returns -1 at end of stream, and also if it ever returns 0.
        while (buf.read(buffer).also { len = it } > 0) {
            output.write(buffer, 0, len)
            output.flush()
        }
        output.close()
        buf.close()
        return Uri.fromFile(outputFile)
    }
}
