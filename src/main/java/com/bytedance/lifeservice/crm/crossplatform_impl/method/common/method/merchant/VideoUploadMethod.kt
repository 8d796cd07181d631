package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.method.upload.GetUploadConfigService
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.UriUtils
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.EnvUtils
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.permission.PermissionChecker
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import bytedance.io.FileSizeHelper
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * @Description 上传音视频接口
 */
open class VideoUploadMethod(
    contextRef: WeakReference<Activity>,
    private val dialog: UploadDialogHost.UploadDialogBuilder,
    private val onFileSelected: FileSelectedCallback
) : MerchantUploadCallback {
    /**
     * Every use reads this through get(). dialog.show may therefore receive null once the activity
     * has been collected.
     */
    private val activityRef: WeakReference<Activity> = contextRef
    private val uploadConfigService = GetUploadConfigService().createService()
    private var accessKeyId = ""
    private var appKey = ""
    private var authKey = ""
    // 上传域名
    private var host: String? = "upload.example"
    private var source = ""
    // 上传资源最大值
    private var maxFileSize: String? = null
    // 视频上传对象
    private lateinit var uploader: BDVideoUploader
    // jsb回调的json对象
    private val dataObject: JSONObject = JSONObject()
    // 失败信息的json对象
    private val errorObject: JSONObject = JSONObject()

    override fun applyParams(params: JSONObject, enableCancel: Boolean) {
        accessKeyId = params.optString("accessKeyId")
        appKey = params.optString("appKey")
        authKey = params.optString("authKey")
        source = params.optString("source")
        // optString returns an empty string for a missing key, so this always replaces the default
        // host.
        host = params.optString("host")
        maxFileSize = params.optString("maxFileSize")
        if (params.optInt("type") == 1000) {
            checkPermissionThen {
                openAudioPicker()
            }
        }
    }

    /**
     * If no upload has started, uploader is still uninitialized and the access throws. The catch
     * swallows that, so no callback is sent.
     */
    override fun cancelUpload() {
        try {
            uploader.stop()
            uploader.close()
            errorObject.put("slardar_msg", "JSB_FAILED_2: upload cancel")
            dataObject.put("data", errorObject)
            sendCallback(
                0,
                "uploadCancel",
                dataObject
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun startUpload(path: String?) {
        if (path == null) {
            return
        }
        // The upload runs on the logic pool while the dialog is shown from the calling thread. The
        // dialog is shown regardless of how the upload turns out.
        LsThreadPool.postLogic {
            uploadFile(path)
        }
        dialog.show(activityRef.get(), this)
    }

    private fun uploadFile(path: String) {
        try {
            val fileSize = FileSizeHelper.getFile(path).length()
            // maxFileSize is multiplied by 1024 before it is compared with the file length in
            // bytes. For example, "10240" gives a limit of 10,485,760 bytes. If the value does not
            // parse as a Long, an exception is thrown and the catch below reports
            // FILE_PARSING_ERROR.
            val size = maxFileSize?.toLong() ?: 50L * 1024 * 1024
            if (fileSize > size * 1024) {
                DmtToast.makeNegativeToast(
                    activityRef.get(),
                    "音频不能超过" + (size / 1024) / 1024 + "M",
                    0
                ).show()
                errorObject.put("slardar_msg", "JSB_FAILED_1: upload failed")
                dataObject.put("data", errorObject)
                sendCallback(
                    0,
                    "uploadFailed",
                    dataObject
                )
                return
            }
            uploader = BDVideoUploader()
            uploader.setPathName(path)
            uploader.setTopAccessKey(accessKeyId)
            uploader.setTopSecretKey(appKey)
            uploader.setTopSessionToken(authKey)
            uploader.setSpaceName(source)
            uploader.setUploadDomain(host)
            uploader.setOpenBoe(EnvUtils.isEnabled())
            uploader.setPoster(3.0f)
            uploader.setSliceReTryCount(0)
            uploader.setFileRetryCount(1)
            // Slices are 500 * 1024 = 512,000 bytes. Slices are not retried, and the whole file is
            // retried once.
            uploader.setSliceSize(500 * 1024)
            uploader.setSocketNum(2)
            uploader.setRWTimeout(60)
            uploader.setNetworkType(403, 0)
            uploader.setNetworkType(404, 1)
            uploader.setListener(uploaderListener)
            uploader.start()
        } catch (e: Exception) {
            onFileSelected.onError(CrossPlatformErrors.ErrorCode.FILE_PARSING_ERROR, "fileParsingError")
            return
        }
    }

    open fun sendCallback(code: Int, errMsg: String, datas: JSONObject) {
        onFileSelected.onResult(code, errMsg, datas)
    }

    /**
     * 调起系统文件选择器
     */
    open fun openAudioPicker() {
        activityRef.get()?.let {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "audio/*"
            it.startActivityForResult(intent, 1000)
        }
    }

    open fun checkPermissionThen(block: () -> Unit) {
        requestAudioPermission(block)
    }

    private fun requestAudioPermission(function: () -> Unit) {
        activityRef.get()?.let {
            // A check result of 0 runs the block immediately. Any other result goes through the
            // host's PHOTOALBUM permission request. If the activity is gone, nothing runs and no
            // callback is sent.
            if (PermissionChecker.checkPermission(it) == 0) {
                function.invoke()
            } else {
                ServiceManager.get().getService(ILsCrossPlatformDepend::class.java).requestPermission(
                    it,
                    PermissionParam.Permission.PHOTOALBUM.getPermissionList(),
                    PhotoAlbumPermissionListener(function, it, this)
                )
            }
        }
    }

    override fun onActivityResult(request: Int, result: Int, data: Intent?): Boolean {
        // 1000 is the request code that openAudioPicker uses. This method returns true for every
        // request code.
        if (request == 1000) {
            if (result == Activity.RESULT_CANCELED) {
                errorObject.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                dataObject.put("data", errorObject)
                sendCallback(
                    0,
                    "uploadCancel",
                    dataObject
                )
                return true
            } else {
                // A non-cancel result without a Uri reports uploadFailed. Past this point path is
                // non-null, so the !! below cannot fail.
                var path: Uri? = data?.data ?: let {
                    errorObject.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    dataObject.put("data", errorObject)
                    sendCallback(
                        0,
                        "uploadFailed",
                        dataObject
                    )
                    return true
                }
                // A result that is neither RESULT_OK nor RESULT_CANCELED but does carry data sends
                // no callback at all.
                if (result == Activity.RESULT_OK) {
                    startUpload(
                        UriUtils.getPathFromUri(
                            AppContextManager.getApplicationContext(),
                            path!!
                        )
                    )
                }
            }
        }
        return true
    }

    private val uploaderListener = object : BDVideoUploaderListener {
        override fun getStringFromExtern(type: Int): String {
            return ""
        }

        override fun onNotify(type: Int, value: Long, info: BDVideoInfo?) {
            when (type) {
                // Success payload: {"data":[{"mediaType":"audio","vid":...,
                // "videoMetaInfo":{...}}]}. videoMetaInfo is added only when the info provides it.
                0 -> {

                    // 整个上传成功
                    val data = JSONObject()
                    val dataArray = JSONObject()
                    val videoArrays = JSONArray()

                    data.put("mediaType", "audio")
                    data.put("vid", info?.mVideoId)
                    info?.mVideoMediaInfo?.let {
                        data.put("videoMetaInfo", JSONObject(it))
                    }

                    videoArrays.put(data)
                    dataArray.put("data", videoArrays)
                    onFileSelected.onData(dataArray)
                    ServiceManager.get().getService(ILsCrossPlatformDepend::class.java).onEvent(
                        "ls_video_uploader_result",
                        ParamsBuilder()
                            .put(
                                "video_vid",
                                info?.mVideoId
                            )
                            .put("video_upload_result", true),
                        true
                    )
                }

                2 -> {
                    // 上传失败
                    onFileSelected.onError(
                        CrossPlatformErrors.ErrorCode.UPLOAD_FAIL,
                        "uploadFail"
                    )
                    // The failure event carries an empty vid because no video id is read from info
                    // here.
                    ServiceManager.get().getService(ILsCrossPlatformDepend::class.java).onEvent(
                        "ls_video_uploader_result",
                        ParamsBuilder()
                            .put(
                                "video_vid",
                                ""
                            )
                            .put("video_upload_result", false),
                        true
                    )
                }
            }
        }

        override fun onLog(level: Int, slice: Int, log: String?) {
        }

        override fun videoUploadCheckNetState(info: Int, netType: Int): Int {
            // 是否有网络
            return if (NetworkUtils.isNetworkAvailable(AppContextManager.getApplicationContext())) 1 else 0
        }

        override fun onUploadVideoStage(stage: Int, timestamp: Long) {
        }
    }

    /**
     * Holds the activity strongly until the permission result arrives, unlike the weak reference
     * in VideoUploadMethod.
     */
    class PhotoAlbumPermissionListener(
        val function: () -> Unit,
        private val activity: Activity,
        private val method: VideoUploadMethod
    ) :
        PermissionCallback {
        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
            if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                function.invoke()
            } else {
                DmtToast.makeNeutralToast(
                    activity.applicationContext,
                    activity.getString(R.string.permission_need_storage_from_explorer)
                ).show()
                method.apply {
                    errorObject.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    dataObject.put("data", errorObject)
                    // A permission denial reports code -1, while cancel and the other failures
                    // report code 0.
                    onFileSelected.onResult(
                        -1,
                        "uploadFailed",
                        dataObject
                    )
                }
            }
        }
    }
}
