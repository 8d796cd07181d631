/*
 * Saves an image sent over the bridge as a base64 data URL into the app's cache directory and,
 * when asked, copies it into the media store album. handleParams checks the host context and the
 * required keys. saveBase64Image then checks the data URL, filename and extension on the calling
 * thread, and decodes, compresses and writes the bitmap on an IO thread. When saveToAlbum is
 * "image", the storage permission is checked or requested before copyToAlbum runs, and success
 * reports the cache file path in Result2. Apart from handle, each method first passes its
 * arguments to PatchProxy.proxy and skips its own body when the result reports isSupported.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.MediaFileHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.base.utils.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bridge method built on SaveDataFromUrlMethod; only the extensions "jpg" and "png", matched
 * exactly, can be saved.
 */
class SaveImageMethod : SaveDataFromUrlMethod() {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; as a companion field it is shared
         * by all instances.
         */
        var patchRedirect: ChangeQuickRedirect? = null
    }

    private val jpgExtension = "jpg"
    private val pngExtension = "png"
    /**
     * Sentinel that resolveMimeType returns for any extension other than exactly jpg or png;
     * saveBase64Image tests for it by equality.
     */
    private val unsupportedType = "nonsupportType"

    private val jpegMimeType = "image/jpeg"
    private val pngMimeType = "image/png"

    /**
     * Bridge entry point; all work is delegated so the checks live in one place.
     */
    override fun handle(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        handleParams(params, callback, type)
    }

    @Suppress("LocalVariableName")
    fun handleParams(
        params: Params,
        callback: CompletionBlock<Result2>,
        type: XBridgePlatformType
    ) {
        // When the proxy reports isSupported the body is skipped, and this method itself never
        // invokes the callback.
        if (PatchProxy.proxy(
                arrayOf(params, callback, type),
                this,
                patchRedirect,
                false,
                1559
            ).isSupported
        ) {

        } else {
            params?.let {
                // let is inline, so this return leaves handleParams entirely.
                val context: Context = provideContext(Context::class.java) ?: run {
                    callback.onFailure(0, "Context not provided in host")
                    return
                }
                if (ViewUtils.getActivity(context) == null) {
                    callback.onFailure(0, "context can not convert to activity")
                    return
                }
                // Keys are checked in this order and only the first missing one is reported; these
                // failures call back on the current thread rather than posting to main.
                if (it.dataURL.isEmpty()) {
                    callback.onFailure(0, "The dataURL key is required.")
                    return
                }
                if (it.extension.isEmpty()) {
                    callback.onFailure(0, "The extension key is required.")
                    return
                }
                if (it.filename.isEmpty()) {
                    callback.onFailure(0, "The filename key is required.")
                    return
                }
                val dataURL = it.dataURL
                // Only the prefix is checked here; the comma and payload are checked in
                // saveBase64Image.
                if (!dataURL.startsWith("data:")) {
                    callback.onFailure(0, "dataURL invalid")
                    return
                }
                saveBase64Image(context, it, callback)
            }
        }
    }

    @Suppress("LocalVariableName")
    private fun saveBase64Image(
        context: Context,
        param: Params,
        callback: CompletionBlock<Result2>
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, param, callback),
                this,
                patchRedirect,
                false,
                1560
            ).isSupported
        ) {

        } else {
            // For a URL shaped like "data:image/png;base64,<payload>", the text after the first
            // comma is the payload, and a URL without any comma fails with no message.
            val base64DataAndImageTag = param.dataURL
            if (base64DataAndImageTag.contains(",")) {
                val base64Data = base64DataAndImageTag.split(",")[1]
                // An empty payload, as in "data:image/png;base64,", fails with no message.
                if (base64Data.isEmpty()) {
                    callback.onFailure(0)
                    return
                }
                val extension = param.extension
                // Only a leading "../" is rejected here; other traversal through filename or
                // extension is caught by the canonical-path check below.
                if (param.filename.startsWith("../")) {
                    callback.onFailure(0, "illegal filename")
                    return
                }
                // For example, filename "receipt" and extension "png" give "receipt.png"; the
                // extension is not yet validated at this point, so it can still contain path
                // segments.
                val fileName = param.filename + "." + extension
                // The external cache directory is preferred, with the internal cache directory as
                // the fallback.
                val cacheDir = getCacheFolder(context)?.absolutePath
                if (cacheDir == null) {
                    callback.onFailure(0, "cacheDir is null")
                    return
                }
                // The canonical path must lie strictly inside the cache directory; for example,
                // extension "png/../../x" resolves above cacheDir and is rejected, which is why
                // the message names the extension.
                val file = File(cacheDir, fileName)
                // 防止路径穿越
                if (!(file.canonicalPath.startsWith(File(cacheDir).canonicalPath + File.separator))) {
                    callback.onFailure(0, "illegal extension")
                    return
                }
                val filePath = file.absolutePath
                // Matching is case-sensitive, so "jpeg" or "PNG" maps to the sentinel and fails
                // with no message.
                val mimeType = resolveMimeType(extension)
                if (mimeType == unsupportedType) {
                    callback.onFailure(0)
                    return
                }
                // From here on, every outcome reaches the callback through LsThreadPool.postMain.
                LsThreadPool.postIO {
                    var out: FileOutputStream? = null
                    try {
                        // Malformed base64 makes Base64.decode throw, which the catch below
                        // reports; bytes that do not form a decodable image yield null instead.
                        val bitmap = decodeBitmap(base64Data)
                        if (bitmap == null) {
                            LsThreadPool.postMain {
                                callback.onFailure(0, "data generate failed")
                            }
                            // This leaves only the IO lambda; finally still runs, with out still
                            // null.
                            return@postIO
                        }
                        // Only the two supported mime types reach this point, so anything other
                        // than JPEG is written as PNG.
                        val compressFormat = if (mimeType == jpegMimeType) {
                            Bitmap.CompressFormat.JPEG
                        } else {
                            Bitmap.CompressFormat.PNG
                        }
                        // An existing file with the same name in the cache directory is
                        // overwritten.
                        out = FileOutputStream(filePath)
                        bitmap?.compress(
                            compressFormat,
                            100,
                            out
                        )
                        // PNG is a lossless format, the compression factor (100) is ignored
                        out.flush()
                        // A null saveToAlbum returns the cache path directly; "image" copies to
                        // the album; any other value deletes the file just written and fails with
                        // no message.
                        val saveToAlbum = param.saveToAlbum
                        if (saveToAlbum != null) {
                            if (saveToAlbum == "image") {
                                // 拷贝文件到公共文件夹
                                val hasPermission =
                                    PermissionManager2.hasPermission(
                                        context,
                                        PermissionParam.Permission.STORAGE
                                    )
                                LsLog.debug(
                                    name,
                                    "check permission before copy image to album, hasPermission=$hasPermission"
                                )
                                // The permission request is asynchronous; the cache file stays in
                                // place until its outcome either copies or deletes it.
                                if (!hasPermission) {
                                    requestStoragePermission(
                                        context,
                                        param,
                                        filePath,
                                        mimeType,
                                        callback
                                    )
                                } else {
                                    // 已经获取到了权限
                                    copyToAlbum(context, filePath, mimeType, callback)
                                }
                            }
                            else {
                                MediaFileHelper.deleteFile(filePath)
                                LsThreadPool.postMain {
                                    callback.onFailure(0)
                                }
                            }
                        } else {
                            // 直接传递本地文件地址，不拷贝到公共文件夹
                            LsThreadPool.postMain {
                                // The result carries the cache file's absolute path.
                                val result = XBridgeUtils.createModel(Result2::class.java)
                                result.filePath = filePath.toString()
                                callback.onSuccess(result)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, including decode or write errors, is reported with its
                        // message, or a fixed text when the message is null.
                        LsThreadPool.postMain {
                            callback.onFailure(0, e.message ?: "store file exception")
                        }
                    } finally {
                        // A failure to close is only printed and does not change the result
                        // already posted.
                        try {
                            out?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                callback.onFailure(0)
            }
        }
    }

    /**
     * Requests the STORAGE permission list; PERMITTED leads to copyToAlbum, and any other status
     * deletes the cache file and reports denial.
     */
    @Suppress("LocalVariableName")
    private fun requestStoragePermission(
        context: Context,
        params: Params,
        filePath: String,
        mimeType: String,
        callback: CompletionBlock<Result2>
    ) {
        if (PatchProxy.proxy(
                arrayOf(context, params, filePath, mimeType, callback),
                this,
                patchRedirect,
                false,
                1562
            ).isSupported
        ) {

        } else {
            PermissionManager2.requestPermissions(
                context,
                PermissionParam.Permission.STORAGE.permissionList,
                object : PermissionCallback {
                    override fun onResult(status: PermissionParam.PermissionStatus) {
                        if (PatchProxy.proxy(
                                arrayOf(status),
                                this,
                                patchRedirect,
                                false,
                                1556
                            ).isSupported
                        ) {

                        } else {
                            if (status == PermissionParam.PermissionStatus.PERMITTED) {
                                copyToAlbum(context, filePath, mimeType, callback)
                            }
                            else {
                                MediaFileHelper.deleteFile(filePath)
                                LsThreadPool.postMain {
                                    callback.onFailure(0, "request permission denied")
                                }
                            }
                        }
                    }

                }
            )
        }
    }

    /**
     * Copies the cache file into the media store through MediaFileHelper. It runs on the IO thread
     * when the permission was already held, and otherwise on whatever thread PermissionManager2
     * uses to call onResult. A null uri counts as failure and deletes the cache file; on success
     * the cache path, not the uri, is returned.
     */
    private fun copyToAlbum(
        activity: Context,
        filePath: String,
        mimeType: String,
        callback: CompletionBlock<Result2>
    ) {
        if (PatchProxy.proxy(
                arrayOf(activity, filePath, mimeType, callback),
                this,
                patchRedirect,
                false,
                1561
            ).isSupported
        ) {

        } else {

            val uri = MediaFileHelper.copyToMediaStore(
                activity,
                filePath,
                true,
                mimeType,
            )
            LsLog.debug(name, "copyToAlbum, filePath=$filePath, mimeType=$mimeType, uri=${uri?.toString() ?: "null"}")

            if (uri == null) {
                MediaFileHelper.deleteFile(filePath)
                LsThreadPool.postMain {
                    callback.onFailure(0, "saveToAlbum error")
                }
            } else {
                LsThreadPool.postMain {
                    val result = XBridgeUtils.createModel(Result2::class.java)
                    result.filePath = filePath
                    callback.onSuccess(result)
                }
            }
        }
    }

    /**
     * A patched result is returned as-is; otherwise externalCacheDir, which can be null when
     * external storage is unavailable, falls back to cacheDir.
     */
    private fun getCacheFolder(context: Context): File? {
        val patchResult = PatchProxy.proxy(
            arrayOf(context),
            this,
            patchRedirect,
            false,
            1557
        )
        if (patchResult.isSupported) {
            return patchResult.result as File?
        } else {
            return context.externalCacheDir ?: context.cacheDir
        }
    }

    /**
     * Decodes with Base64 flag 0, the default; the result is null when BitmapFactory cannot decode
     * the bytes.
     */
    private fun decodeBitmap(base64Data: String): Bitmap? {
        val patchResult = PatchProxy.proxy(
            arrayOf(base64Data),
            this,
            patchRedirect,
            false,
            1563
        )
        if (patchResult.isSupported) {
            return patchResult.result as Bitmap?
        } else {
            var bitmap: Bitmap?
            val imageData = Base64.decode(base64Data, 0)
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            return bitmap
        }
    }

    /**
     * Exact, case-sensitive match: "jpg" maps to image/jpeg, "png" maps to image/png, and anything
     * else maps to the sentinel.
     */
    private fun resolveMimeType(extension: String): String {
        val patchResult = PatchProxy.proxy(
            arrayOf(extension),
            this,
            patchRedirect,
            false,
            1564
        )
        if (patchResult.isSupported) {
            return patchResult.result as String
        } else {
            return if (extension == jpgExtension) jpegMimeType else if (extension == pngExtension) pngMimeType else unsupportedType
        }
    }
}
