/*
 * Lets a web page (through a JS bridge) pick or record a video, upload it, and get back a JSON
 * result. The picker, camera and preview screens each return a request code to onActivityResult,
 * which leads to prepareUpload and then startUploadTask. The upload outcome comes back through a
 * WeakHandler to handleMsg, which turns it into an UploadResponse; uploadData then calls onSuccess
 * or onFailed on the callback. Every failure and cancel path writes a message into the shared
 * errorJson and places it under "data" in the shared resultJson before reporting.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import bolts.Task
import bytedance.io.FileSizeHelper
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.method.UploadResultCallback
import com.bytedance.lifeservice.crm.crossplatform_impl.method.dialog.UploadProgressDialog
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.netrequest.legacy.ApiServerException
import com.bytedance.lifeservice.crm.uploader.UploadImageUri
import com.bytedance.lifeservice.crm.uploader.UploadManager
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.PermissionUtils
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.ttuploader.TTVideoUploader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The weak activity reference lets outcomes that arrive after the activity is gone be reported
 * without a context. The dialog is shown while an upload runs and dismissed in handleMsg.
 */
open class UploadMethod(
    private var contextRef: WeakReference<Activity>,
    private var dialog: UploadProgressDialog,
    private var onFileSelected: UploadResultCallback
) : WeakHandler.IHandler, IUploadMethod {
    private var extra: String? = null
    private var bitrate = 0

    /**
     * Limit in kilobytes, kept as text; prepareUpload multiplies it by 1024 to compare with the
     * file length in bytes.
     */
    private var maxFileSize = ""

    /**
     * Resolved local path of the file being uploaded, set in startUploadTask and read in handleMsg
     * as the file name of the response.
     */
    private var uploadPath: String? = null

    /**
     * Request code of the last activity result, which toJsonArray uses to choose the "feature"
     * value.
     */
    private var sourceType = 0
    private var errorReasonJson: JSONObject = JSONObject()
    /**
     * Both JSON objects are reused for every report, so each report overwrites "slardar_msg" and
     * "data" left by the one before.
     */
    private val resultJson: JSONObject =  JSONObject()
    private val errorJson: JSONObject = JSONObject()

    private var uploadConfigService: GetUploadConfigService.UploadConfigService = GetUploadConfigService().create()
    protected lateinit var uploader: TTVideoUploader

    /**
     * jsb 传进来的参数
     */
    private var uploadConfig: JSONObject? = null
    private var appKey: String = ""
    private var authKey: String = ""

    // Set by cancelUpload: an upload already sent still finishes, but its outcome is not reported.
    private var uploadCancelled = false

    /**
     * Stores the bridge parameters, then starts the flow for "type" 800 (record with the camera)
     * or 700 (pick from storage). Any other type starts nothing and reports nothing.
     */
    override fun initParams(params: JSONObject, isGetParams: Boolean) {
        appKey = params.optString("appKey")
        authKey = params.optString("authKey")
        maxFileSize = params.optString("maxFileSize")
        uploadConfig = params.optJSONObject("uploadConfig")
        extra = params.optString("extra")
        bitrate = params.optInt("bitrate")
        when (params.optInt("type")) {
            SOURCE_VIDEO_CAMERA -> {
                requirePermission(true) { launchCamera() }
            }
            SOURCE_VIDEO_ALBUM -> {
                requirePermission(false) { pickVideoFile() }
            }
        }
    }

    /**
     * Every outcome of an upload not cancelled first dismisses the progress dialog. If the
     * activity is gone, a bare failure is reported with no data.
     */
    override fun handleMsg(msg: Message?) {
        // After cancelUpload, late results are dropped so that no second outcome follows the
        // cancel report.
        if (uploadCancelled) return
        dialog.dismiss()
        val activity = contextRef.get() ?: run {
            onFileSelected.onFailed(0, "uploadFailed")
            return
        }
        if (msg != null) {
            if (msg.obj is ApiServerException) {
                DmtToast.makeNegativeToast(activity, (msg.obj as ApiServerException).errorMsg).show()
                errorReasonJson.put("error_reason", "server")
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,server error")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(0, "uploadFailed", resultJson)
            } else if (msg.obj is UploadImageUri) {
                val uploadImageUri = msg.obj as UploadImageUri
                val uris = uploadImageUri.data?.urlList
                // A response with no URLs is treated as a network failure, the same as an unknown
                // message object.
                if (uris == null || CollectionUtils.isEmpty(uris)) {
                    errorReasonJson.put("error_reason", "network")
                    errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,uri list is null")
                    resultJson.put("data", errorJson)
                    onFileSelected.onFailed(0, "uploadFailed", resultJson)
                } else {
                    // Only the first URL is used. uploadPath is expected to have been set by
                    // startUploadTask, which starts every upload handled here.
                    val firstUri = uris[0]
                    val uploadResponse = UploadResponse(
                        firstUri,
                        uploadImageUri.data!!.uri,
                        uploadPath!!,
                        uploadImageUri.data!!.extra
                    )
                    uploadData(uploadResponse, arrayListOf())
                }
            } else {
                errorReasonJson.put("error_reason", "network")
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,network error")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(0, "uploadFailed", resultJson)
            }
        } else {
            onFileSelected.onFailed(0, "uploadFailed")
        }
    }

    /**
     * A null path, such as a preview result without a "filePath" extra, ends the flow with nothing
     * reported.
     */
    open fun prepareUpload(path: String?) {
        if (path == null) {
            return
        }
        val filePath = ContentStreamUtil.getFilePath(contextRef.get(), Uri.parse(path))
        val file = FileSizeHelper.getFile(filePath)
        val fileSize = file.length()
        // Example: a maxFileSize of "20480" allows up to 20480 × 1024 = 20971520 bytes. A value
        // that is not a number makes toInt throw here.
        if (maxFileSize.isNotEmpty() && fileSize > maxFileSize.toInt() * 1024) {
            contextRef.get()?.let {
                it.runOnUiThread {
                    showFileTooLargeError()
                }
            }
            return
        }
        // A new uploader is made for each upload, so cancelUpload stops only the latest one.
        uploader = TTVideoUploader()
        resetUploaderErrorFlag(uploader)
        // The upload task is started here only when bitrate is zero or negative; the dialog is
        // shown in either case. If the path cannot be resolved, the method returns before the
        // dialog appears.
        if (bitrate <= 0) {
            startUploadTask(filePath ?: return)
        }
        dialog.show(contextRef.get(), this)
    }

    private fun showFileTooLargeError() {
        // The limit is shown in megabytes by dividing the kilobyte value by 1024, so 20480 shows
        // as 20.
        DmtToast.makeNegativeToast(
            contextRef.get(),
            "视频不能超过" + Integer.parseInt(maxFileSize) / 1024 + "M",
            0
        ).show()
        errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,file size error")
        resultJson.put("data", errorJson)
        reportResult(0, "uploadFailed", resultJson)
    }

    private fun startUploadTask(path: String) {
        // The path is resolved through ContentStreamUtil again, and uploadPath holds that result.
        val path = ContentStreamUtil.getFilePath(contextRef.get(), Uri.parse(path))
        uploadPath = path
        // If the caller sent no uploadConfig, nothing is uploaded and a failure is reported, but
        // uploadPath has already been set.
        val configJson = uploadConfig ?: run {
            // Posted to the main thread because the dialog and the callback are touched here.
            LsThreadPool.postMain {
                dialog.dismiss()
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,upload config is null")
                resultJson.put("data", errorJson)
                reportResult(0, "uploadFailed", resultJson)
            }
            return
        }

        val u = UploadManager.buildVideoUrl(configJson)
        val header = UploadManager.parseVideoHeaders(configJson)
        // Clears a cancel left over from an earlier upload, so that handleMsg handles this
        // upload's outcome.
        uploadCancelled = false
        // The WeakHandler delivers the uploader's result message to handleMsg on this object
        // without holding it strongly.
        UploadManager.uploadImage(WeakHandler(this), u, 8388608, path, header, buildExtraParams())
    }

    private fun buildExtraParams(): Map<String, String> {
        // A LinkedHashMap keeps the order: "extra" first when it is set, then "source".
        val params = LinkedHashMap<String, String>()
        val extra = extra
        extra?.let {
            params["extra"] = it
        }
        params["source"] = mImageSource
        return params
    }

    private fun uploadData(uploadResponse: UploadResponse?, responseDataList: ArrayList<UploadResponse>) {
        // With no response and an empty list, a failure is posted to the main thread and nothing
        // is built.
        if (uploadResponse == null && responseDataList.size == 0) {
            LsThreadPool.postMain {
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,response data is null")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(0, "uploadFailed", resultJson)
            }
        } else {
            // The JSON array is built on a background thread; the continuation runs on the UI
            // thread, where the callback is invoked.
            Task.callInBackground {
                if (uploadResponse != null)
                    responseDataList.add(uploadResponse)
                toJsonArray(responseDataList)
            }.continueWith({ task ->
                if (task.result != null) {
                    val jsonArray: JSONArray = task.result as JSONArray
                    val jsonObject = jsonArray.getJSONObject(0)
                    resultJson.put("data", task.result)
                    onFileSelected.onSuccess(resultJson)
                } else {
                    errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,upload result is null")
                    resultJson.put("data", errorJson)
                    onFileSelected.onFailed(0, "uploadFailed", resultJson)
                }
                null
            }, Task.UI_THREAD_EXECUTOR)
        }
    }

    /**
     * One uploaded file: the first URL returned, the server uri and extra, and the local path as
     * fileName.
     */
    class UploadResponse(
        val url: String,
        val uri: String?,
        val fileName: String,
        val extra: String?
    )

    /**
     * Empty url and uri values are left out of each object. A JSONException while building yields
     * null instead of a partial array.
     */
    private fun toJsonArray(infoList: List<UploadResponse>): JSONArray? {
        return try {
            val jsonArray = JSONArray()
            for (info in infoList) {
                val jsonObject = JSONObject()
                if (!TextUtils.isEmpty(info.url)) {
                    jsonObject.put("url", info.url)
                }
                if (!TextUtils.isEmpty(info.uri)) {
                    jsonObject.put("uri", info.uri)
                }
                jsonObject.put("extra", info.extra)
                jsonObject.put("extra", info.extra)
                // sourceType is the code of the preview that returned the file. Album flow: 700,
                // then preview 600, gives "album-video". Camera flow: 800, then preview 900, gives
                // "camera-video".
                when (sourceType) {
                    SOURCE_PHOTO_CAMERA, SOURCE_VIDEO_ALBUM -> {
                        jsonObject.put(FEATURE, FEATURE_ALBUM)
                    }
                    SOURCE_VIDEO_ALBUM_NEW, SOURCE_VIDEO_CAMERA -> {
                        jsonObject.put(FEATURE, FEATURE_CAMERA)
                    }
                }
                jsonArray.put(jsonObject)
            }
            jsonArray
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * All cancel and most failure paths go through this open method, so a subclass can reroute
     * them. By default it forwards to onFailed.
     */
    open fun reportResult(fail: Int, errMsg: String, datas: JSONObject) {
        onFileSelected.onFailed(fail, errMsg, datas)
    }

    /**
     * Request code 800 brings the recorded video back to onActivityResult.
     */
    open fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        contextRef.get()?.startActivityForResult(cameraIntent, SOURCE_VIDEO_CAMERA)
    }

    /**
     * Request code 700 brings the chosen content URI back to onActivityResult.
     */
    open fun pickVideoFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        contextRef.get()?.startActivityForResult(intent, SOURCE_VIDEO_ALBUM)
    }

    override fun cancelUpload() {
        // Set before stopping so that any message the uploader still sends is ignored by
        // handleMsg.
        uploadCancelled = true
        // If no upload has been prepared, reading the lateinit uploader throws. The catch then
        // prints the error, and no cancel is reported.
        try {
            uploader.stop()
            uploader.close()
            errorJson.put("slardar_msg", "JSB_FAILED_2: upload cancel")
            resultJson.put("data", errorJson)
            reportResult(0, "uploadCancel", resultJson)
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recording needs both storage and camera permission; picking needs storage only. The block
     * runs only when the permissions are held or granted.
     */
    open fun requirePermission(camera: Boolean, block: () -> Unit) {
        if (camera) {
            requireStorageAndCameraPermission(block)
        } else {
            requireStoragePermission(block)
        }
    }

    private fun requireStoragePermission(function: () -> Unit) {
        // With no activity, or with no ILsCrossPlatformDepend service, nothing is asked for and
        // nothing is reported.
        val activity = contextRef.get() ?: return
        val hasStoragePermission = PermissionUtils.hasPermissions(
            activity as Context, PermissionParam.Permission.STORAGE.permissionList
        )
        if (hasStoragePermission) {
            function()
        } else {
            // The lambda passed in runs once permission is granted. The trailing lambda shows a
            // toast and reports a failure with code -1.
            ServiceManager.get().getService(
                ILsCrossPlatformDepend::class.java
            )?.requestPermission(
                activity, PermissionParam.Permission.STORAGE, "相册",
                function
            ) {
                DmtToast.makeNeutralToast(
                    activity,
                    activity.getString(R.string.permission_need_storage), 0
                ).show()
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,need storage permission")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(-1, "uploadFailed", resultJson)
            }
        }
    }

    /**
     * 请求相机权限，首先判断是否有存储权限，然后判断是够有相机权限
     */
    private fun requireStorageAndCameraPermission(block: () -> Unit) {
        val activity = contextRef.get() ?: return
        val hasStoragePermission = PermissionUtils.hasPermissions(
            activity as Context, PermissionParam.Permission.STORAGE.permissionList
        )
        val hasCameraPermission = PermissionUtils.hasPermissions(
            activity, PermissionParam.Permission.CAMERA.permissionList
        )
        val depend = ServiceManager.get().getService(
            ILsCrossPlatformDepend::class.java
        )
        // Only the missing permission is requested. When both are missing, storage is asked for
        // first and camera inside its grant callback, so the block runs after both are granted.
        if (hasStoragePermission && hasCameraPermission) {
            block()
        } else if (hasStoragePermission) {
            depend?.requestPermission(
                activity, PermissionParam.Permission.CAMERA, "相机", block
            ) {
                DmtToast.makeNeutralToast(
                    activity, activity.getString(R.string.take_photo_need_camera),
                    0
                ).show()
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,need camera permission")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(-1, "uploadFailed", resultJson)
            }
        } else if (hasCameraPermission) {
            depend?.requestPermission(
                activity, PermissionParam.Permission.STORAGE, "相册", block
            ) {
                DmtToast.makeNeutralToast(
                    activity, activity.getString(R.string.take_photo_need_camera),
                    0
                ).show()
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,need camera permission")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(-1, "uploadFailed", resultJson)
            }
        } else {
            // once storage is granted, ask for the camera as well
            depend?.requestPermission(
                activity, PermissionParam.Permission.STORAGE, "相册", {
                    // A second prompt inside the storage grant; refusing it reports the same
                    // failure as refusing storage.
                    depend?.requestPermission(
                        activity, PermissionParam.Permission.CAMERA, "相机", block
                    ) {
                        errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,need camera permission")
                        resultJson.put("data", errorJson)
                        onFileSelected.onFailed(-1, "uploadFailed", resultJson)
                    }
                }
            ) {
                errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,need camera permission")
                resultJson.put("data", errorJson)
                onFileSelected.onFailed(-1, "uploadFailed", resultJson)
            }
        }
    }

    /**
     * The request code decides the step: 800 and 700 come from the camera and the picker, 900 and
     * 600 from PreviewUploadActivity. It is stored as sourceType before branching. Every path
     * returns true.
     */
    override fun onActivityResult(result: Int, resultCode: Int, data: Intent?): Boolean {
        sourceType = result
        var path: String? = null
        when (result) {
            SOURCE_VIDEO_CAMERA -> {
                if (resultCode == RESULT_CANCELED) {
                    errorJson.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                    resultJson.put("data", errorJson)
                    reportResult(0, "uploadCancel", resultJson)
                } else {
                    if (data != null) {
                        path = data.data?.toString()
                    }
                    if (path == null) {
                        errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,path is null")
                        resultJson.put("data", errorJson)
                        reportResult(0, "uploadFailed", resultJson)
                        return true
                    }
                    // The recorded video goes through the preview screen first; its result comes
                    // back under 900.
                    val intent = Intent(contextRef.get(), PreviewUploadActivity::class.java)
                    intent.putExtra("filePath", path)
                    intent.putExtra("src", SOURCE_VIDEO_CAMERA)
                    contextRef.get()?.startActivityForResult(intent, SOURCE_VIDEO_ALBUM_NEW)
                }
            }
            SOURCE_PHOTO_CAMERA, SOURCE_VIDEO_ALBUM_NEW -> {
                // -1 is Activity.RESULT_OK. A result code other than OK or cancel is ignored
                // without a report.
                if (resultCode == -1) {
                    if (data != null) {
                        path = data.getStringExtra("filePath")
                    }
                    prepareUpload(path)
                } else if (resultCode == RESULT_CANCELED) {
                    errorJson.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                    resultJson.put("data", errorJson)
                    reportResult(0, "uploadCancel", resultJson)
                }
            }
            SOURCE_VIDEO_ALBUM -> {
                if (resultCode == RESULT_CANCELED) {
                    errorJson.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                    resultJson.put("data", errorJson)
                    reportResult(0, "uploadCancel", resultJson)
                } else {
                    // The picked content URI must be present; without it a failure is reported and
                    // the preview is not opened.
                    val realPathUri1 = if (data != null) data.data else null
                    if (realPathUri1 == null) {
                        errorJson.put("slardar_msg", "JSB_FAILED_1: upload failed,result uri is null")
                        resultJson.put("data", errorJson)
                        reportResult(0, "uploadFailed", resultJson)
                        return true
                    }
                    if (data?.data != null) {
                    } else {
                    }
                    // The picked video goes through the preview screen; its result comes back
                    // under 600.
                    val intent = Intent(contextRef.get(), PreviewUploadActivity::class.java)
                    intent.putExtra("filePath", realPathUri1.toString())
                    intent.putExtra("src", SOURCE_VIDEO_ALBUM)
                    contextRef.get()?.startActivityForResult(intent, SOURCE_PHOTO_CAMERA)
                    return true
                }
            }
        }
        return true
    }

    /**
     * Uses reflection to set the uploader's declared "IsErrored" field to false. getDeclaredField
     * throws NoSuchFieldException if the field is absent, and that exception propagates out of
     * prepareUpload.
     */
    open fun resetUploaderErrorFlag(ttVideoUploader: TTVideoUploader) {
        var field = ttVideoUploader.javaClass.getDeclaredField("IsErrored")
        field?.let {
            it.isAccessible = true
            it.set(ttVideoUploader, false)
        }
    }

    companion object {
        /**
         * Request codes for startActivityForResult, matched again in onActivityResult.
         */
        private const val SOURCE_VIDEO_CAMERA = 800
        private const val SOURCE_VIDEO_ALBUM = 700
        private const val SOURCE_PHOTO_CAMERA = 600
        private const val SOURCE_VIDEO_ALBUM_NEW = 900

        /**
         * Sent as the "source" upload parameter by buildExtraParams.
         */
        internal const val mImageSource: String = "mImageSource"

        internal const val FEATURE = "feature"
        internal const val FEATURE_CAMERA = "camera-video"
        internal const val FEATURE_ALBUM = "album-video"
    }
}
