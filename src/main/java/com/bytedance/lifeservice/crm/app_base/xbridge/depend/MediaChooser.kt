/*
 * Turns a JavaScript media-choose request into a picker configuration and returns the picked media
 * to the bridge. handleJsInvoke builds the JSON config and gives it, with the request and bridge
 * callback, to a MediaSelectCallback that holds the Context only weakly. When a selection
 * succeeds, processMediaList works on the items on a background thread: for images it writes a
 * cover path, a new size in latitude and an optional Base64 token. Then, on the UI thread,
 * buildAndSendResult turns the list into the bridge result model. A selection failure goes
 * straight to the bridge callback.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.depend

import android.content.Context
import bolts.Task
import com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia.MediaParams
import com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia.MediaSourceMethod
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant.MediaSourceType
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant.MediaType
import com.bytedance.lifeservice.crm.multimedia_api.MediaFileUtils
import com.bytedance.lifeservice.crm.uploader.UploadManager
import com.bytedance.sdk.xbridge.cn.runtime.depend.IChooseMediaResultCallback
import com.bytedance.sdk.xbridge.cn.runtime.depend.IHostMediaDepend
import com.bytedance.sdk.xbridge.cn.runtime.model.e
import com.ss.android.ugc.aweme.utils.Base64FileEncoder
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.lang.ref.WeakReference

object MediaChooser : IHostMediaDepend {

    override fun handleJsInvoke(context: Context, params: e, callback: IChooseMediaResultCallback) {
        val reference = WeakReference<Context>(context)
        val mediaSelectCallback = MediaSelectCallback(reference, params, callback)
        val jsParams = JSONObject().apply {
            put("maxMediaSelectCount", params.c())
            val mediaTypeArray = JSONArray()
            params.a()?.let { types ->
                for (type in types) {
                    // Type strings other than "image" and "video" are skipped, so a null or
                    // unmatched list sends an empty mediaTypes array.
                    when (type) {
                        "image" -> mediaTypeArray.put(MediaType.IMAGE.getValue())
                        "video" -> mediaTypeArray.put(MediaType.VIDEO.getValue())
                    }
                }
            }
            put("mediaTypes", mediaTypeArray)
            // Any other value leaves the mediaSourceType key out of the config.
            when (params.b()) {
                "album" -> put("mediaSourceType", MediaSourceType.ALBUM.getValue())
                "camera" -> put("mediaSourceType", MediaSourceType.CAMERA.getValue())
            }
            // This uses integer division: 15000 becomes 15, and a null at either step sends 0.
            put("videoMaxDuration",  params.h()?.a()?.div(1000) ?: 0)
            put("saveToPhotoAlbum", params.e())
            put("needBase64Data", params.i())
            put("isUpload", false)
        }
        mediaSelectCallback.selectMedia(jsParams)
    }

    private fun buildAndSendResult(
        list: List<MediaParams>?,
        callback: IChooseMediaResultCallback
    ) {
        val resultList = mutableListOf<com.bytedance.sdk.xbridge.cn.runtime.model.f.a_2>()
        list?.forEach { item ->
            val mediaParams = item as? MediaParams
            // The cover is preferred over the url, and an empty string is used when both are null.
            val path = mediaParams?.cover ?: mediaParams?.url ?: ""
            val result = com.bytedance.sdk.xbridge.cn.runtime.model.f.a_2(
                path,
                ((mediaParams?.latitude ?: 0.0) * 1024 * 1024).toLong(),
                if (mediaParams?.mediaType == 0) {
                    "image"
                } else {
                    "video"
                },
                null
            )
            // The token is whatever processMediaList left, and it is only rewritten for images
            // that got a cover while needToken was set.
            result.a(mediaParams?.token)
            resultList.add(result)
        }

        val result = com.bytedance.sdk.xbridge.cn.runtime.model.f().apply {
            a(resultList)
        }
        callback.onSuccess(result)
    }

    fun processMediaList(
        list: List<MediaParams>,
        needCompress: Boolean?,
        size: Int,
        needToken: Boolean,
        callback: (List<MediaParams>) -> Unit
    ) {
        // The items are changed in place on a bolts background thread. continueWith then runs the
        // callback on the UI thread with the same list, whether or not the background work
        // faulted.
        Task.callInBackground {
            list.forEach { mediaParams ->
                val mediaSize = ((mediaParams.latitude ?: 0.0) * 1024).toLong()
                if (mediaParams.mediaType == 0) {
                    val imgPath = mediaParams.url
                    // With size 0, any positive mediaSize forces decoding. When url is null, the
                    // else branch passes null to compressBitmapToPng.
                    val coverPath = if ((needCompress == true || mediaSize > size) && imgPath != null) {
                        val decodeImageAsync =
                            UploadManager.decodeImageAsync(imgPath, 216, 384)
                        try {
                            // This blocks the background thread until decoding ends. If it is
                            // interrupted, the trace is printed and result is still read.
                            decodeImageAsync.waitForCompletion()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        decodeImageAsync.result
                    } else {
                        UploadManager.compressBitmapToPng(imgPath)
                    }
                    // A null cover leaves the item's cover, size and token unchanged.
                    if (coverPath != null) {
                        mediaParams.cover = coverPath
                        // file size in megabytes
                        mediaParams.latitude = MediaFileUtils.getImageFileSize(coverPath) / (1024.0 * 1024)
                        if (needToken) {
                            // A failed encoding leaves the token as an empty string instead of
                            // throwing out of the loop.
                            var token = ""
                            try {
                                token = Base64FileEncoder.encode(coverPath);
                            } catch (e: IOException) {
                            }
                            mediaParams.token = token;
                        }
                    }
                }
            }
        }.continueWith({ callback.invoke(list) }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Receives the picker's outcome and keeps the original request so its values can drive
     * post-processing.
     */
    class MediaSelectCallback(
        private val reference: WeakReference<Context>,
        private val params: e,
        private val callback: IChooseMediaResultCallback
    ) : MediaSourceMethod(reference) {

        override fun onSuccess(json: JSONObject?) {
            // list is null when items is missing or is not a List, and processing is then skipped.
            val list = json?.opt("items") as? List<MediaParams>

            val needCompress = params.d()
            val compressSize = params.g()?.a() ?: 0
            if (list != null) {
                processMediaList(
                    list,
                    needCompress,
                    compressSize,
                    params.i()
                ) {
                    // The list passed here is the one mutated by processMediaList, so its covers
                    // and tokens are already filled in.
                    buildAndSendResult(list, callback)
                }
            }
        }

        override fun onFailure(code: Int, message: String?) {
            // A null message is replaced by an empty string before it is forwarded.
            callback.onFailure(code, message ?: "")
        }
    }
}
