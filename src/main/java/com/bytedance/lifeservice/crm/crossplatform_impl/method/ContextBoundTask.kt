/*
 * Runs one pick-and-upload round per execute call. execute resolves the activity from the weak
 * reference and reads the limits and mime filter from params. It stores a new picker in the field
 * that the result listeners read, routes activity results to it and starts it. Picked files are
 * uploaded one at a time on a new thread through a shared OkHttp client. The upload stops at the
 * first problem and makes exactly one callback.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate
import com.bytedance.lifeservice.crm.utils.FileSelectorUtil
import com.ss.android.ugc.aweme.base.activity.ActivityResultHost
import com.ss.android.ugc.aweme.base.activity.ActivityResultListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference

/**
 * The fileSelection job: the user picks files in the system picker of the context's activity, then
 * each one is posted (multipart field "file") to the page's upload url for its kind
 * (uploadConfig.video for video files, uploadConfig.image otherwise) with the page's headers.
 * Answers onSuccess({"data": [file info with the server's uploadResponse]}), onFailed with the
 * server's answer when an upload is refused, onError when nothing could be picked or sent.
 */
abstract class ContextBoundTask(private val contextRef: WeakReference<Context>) {

    abstract fun onSuccess(data: JSONObject)

    abstract fun onError(code: Int, msg: String)

    /**
     * Called when the server answers outside 2xx; the object is null when the answer body is not a
     * JSON object.
     */
    abstract fun onFailed(code: Int, data: String?, array: JSONObject?)

    abstract fun onFailed(code: Int, data: String?, array: JSONArray?)

    /**
     * Listeners read this field when a result arrives, so they reach only the latest picker, and
     * nothing once release has set it to null.
     */
    private var picker: FileSelectorMethod? = null

    fun release() {
        picker = null
    }

    fun execute(params: JSONObject, factory: ContextProviderFactory) {
        // A collected context or a context that is not an Activity ends the call with onError(-1).
        val activity = contextRef.get() as? Activity ?: return onError(-1, "activity is null")
        val uploadConfig = params.optJSONObject("uploadConfig") ?: JSONObject()
        val maxSelectNum = params.optInt("maxSelectNum", 1)
        // The size limit is in KB: a missing, zero or negative maxFileSize falls back to 10 * 1024
        // = 10240.
        val maxFileSizeKb = params.optInt("maxFileSize").takeIf { it > 0 } ?: 10 * 1024
        val mimeType = when {
            uploadConfig.has("video") && !uploadConfig.has("image") -> "video/*"
            uploadConfig.has("image") && !uploadConfig.has("video") -> "image/*"
            else -> "*/*"
        }
        val selector = FileSelectorMethod()
        picker = selector
        // activity results reach the picker through the host activity or the container
        if (activity is ActivityResultHost) {
            activity.addResultListener(object : ActivityResultListener {
                override fun onActivityResult2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                    picker?.onActivityResult(activity, requestCode, resultCode, data)
                    return true
                }
            })
        } else {
            factory.provideInstance(BulletContainer::class.java)?.registerDelegate(object : BaseBulletActivityDelegate() {
                override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                    picker?.onActivityResult(activity, requestCode, resultCode, data)
                }
            })
        }
        selector.select(activity, mimeType, maxFileSizeKb, params.optBoolean("isMultiSelect"),
            object : FileSelectorMethod.FileSelectCallback {
                override fun onSuccess(fileList: List<FileSelectorUtil.SelectedFile>) {
                    // A maxSelectNum of 0 or below still allows one file; three files picked with
                    // maxSelectNum 2 upload only the first two.
                    val files = fileList.take(maxSelectNum.coerceAtLeast(1))
                    // The upload's blocking network calls run on this plain thread, so upload
                    // results reach the callbacks off the main thread.
                    Thread { upload(files, uploadConfig) }.start()
                }

                override fun onFailure(code: Int, message: String?) {
                    onError(code, message ?: "")
                }
            })
    }

    private fun upload(files: List<FileSelectorUtil.SelectedFile>, uploadConfig: JSONObject) {
        val result = JSONArray()
        for (file in files) {
            val mime = file.mimeType ?: "application/octet-stream"
            val target = uploadConfig.optJSONObject(if (mime.startsWith("video/")) "video" else "image")
            val url = target?.optString("url").orEmpty()
            // A missing or empty url aborts the whole batch with onError(-3), and files already
            // uploaded go unreported.
            if (url.isEmpty()) return onError(-3, "no upload url for $mime")
            val path = file.filePath ?: return onError(-1, "file path is null")
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.fileName ?: File(path).name, File(path).asRequestBody(mime.toMediaTypeOrNull()))
                .build()
            val request = Request.Builder().url(url).post(body)
            // Each header key is set once, and optString turns non-string values into text.
            target?.optJSONObject("header")?.let { header ->
                header.keys().forEach { request.header(it, header.optString(it)) }
            }
            val answer = try {
                client.newCall(request.build()).execute().use { it.code to it.body?.string().orEmpty() }
            } catch (e: Exception) {
                return onError(-1, e.message ?: "upload failed")
            }
            // Keeps the body as a JSON object when it parses, else as raw text, so {"id":1}
            // becomes an object and ok stays a string.
            val response: Any = runCatching { JSONObject(answer.second) }.getOrElse { answer.second }
            if (answer.first !in 200..299) {
                return onFailed(answer.first, "upload failed", response as? JSONObject)
            }
            // A bounds-only decode reads the image dimensions without loading pixels; non-images
            // skip it, and the clamp keeps width and height non-negative.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            if (mime.startsWith("image/")) BitmapFactory.decodeFile(path, bounds)
            result.put(JSONObject()
                .put("filename", file.fileName ?: File(path).name)
                .put("path", path)
                .put("mime", mime)
                .put("width", bounds.outWidth.coerceAtLeast(0))
                .put("height", bounds.outHeight.coerceAtLeast(0))
                .put("size", file.fileSize ?: File(path).length())
                .put("uploadResponse", response))
        }
        // Entries follow pick order, and an empty pick yields {"data": []}.
        onSuccess(JSONObject().put("data", result))
    }

    companion object {
        /**
         * One client, created on the first upload and shared by every task; lazy's default
         * synchronized mode builds it only once.
         */
        private val client by lazy { OkHttpClient() }
    }
}
