/*
 * Drives one capture-and-upload round. init parses the caller's options into fields, checks camera
 * permission (requesting it if needed) and opens the capture screen through the multimedia
 * service. Later, onActivityResult checks the returned file against the parsed size and duration
 * limits. It reports the item to the callback and, unless interception is on, uploads it as an
 * image or a video on an IO thread. The parsed fields are the shared state between the launch and
 * the result, so parseParams must run before either of them.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import bytedance.io.FileSizeHelper as FileUtils
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant
import com.bytedance.lifeservice.crm.multimedia_api.ILsMultimediaService
import com.bytedance.lifeservice.crm.multimedia_api.MediaFileUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog.debug as d
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.permission.PermissionUtil
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import org.json.JSONObject

/**
 * The activity is held weakly and read again at each use. When it is gone, permission checks and
 * launching stop without calling the callback.
 */
class UploadMediaMethod(

    val activityRef: WeakReference<Activity>,//弱引用Activity

    val callback: ResultCallback                    //回调

) : MediaUploadBridge {

    private var uploadTokenType: Int? = null                    //Upload Token 类型

    private var imageSingleUpload: Boolean = false               //image是否逐张上传

    private var maxMediaSelectCount: Int? = null                //相机拍照录制最大总数量

    private var videoMaxDuration: Int? = null                   //相机拍照录制视频最大时长单位ms

    private var videoMaxSize: Int? = null                      //相机拍照录制视频最大大小单位B

    private var videoSliceSize: Int? = null                    //视频上传时的分片大小

    private var videoTranTimeOut: Int? = null                   //视频上传的超时时间

    private var imageMaxSize: Int? = null                      //相机拍照录制图片最大大小单位B

    private var mediaSourceType: Int? = null                   //拍照录制来源类型

    private var mediaTypes: MutableList<Int> = mutableListOf() //本次需要支持的媒体类型

    private var accessKey: String? = null                      //上传用的 access key

    private var secretKey: String? = null                       //上传用的 secret key

    private var sessionToken: String? = null                    //上传用的 session token

    private var serviceId: String? = null                       //上传用的 serviceID

    private var spaceName: String? = null                       //上传视频时需要的 space name

    private var container: IBulletContainer? = null

    private var interceptUpload: Boolean = false                //是否拦截上传行为，默认设置false

    private var cancelVideoUploadTasks: MutableList<String> = mutableListOf() // 取消的上传任务 id 列表

    /**
     * A cancelled result reports "uploadCancel". A size or duration failure reports its own
     * message before any background work starts. Every path returns false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (resultCode == Activity.RESULT_CANCELED) {
            // 用户取消
            callback.onFailure(0, "uploadCancel")
            return false
        }

        // One random id names both the item sent to the callback and the upload entry, so the
        // caller can match the two.
        val uuid = UUID.randomUUID().toString()

        // A missing intent or missing extra is treated as an image.
        val intentType = data?.getIntExtra("mediaType", CommonConstant.MediaType.IMAGE.value)
                ?: CommonConstant.MediaType.IMAGE.value

        val path = data?.getStringExtra("path") ?: ""

        val file = File(path)

        //图片或视频大小
        val fileSize =
                FileUtils.getFileSize(AppContextManager.getApplicationContext(), Uri.fromFile(file))

        //录制的是图片
        val mediaType: CommonConstant.MediaType? = if (intentType == CommonConstant.MediaType.IMAGE.value) {
            val actualImageMaxSize = imageMaxSize
            // imageMaxSize holds bytes (30 MB default becomes 31,457,280) and fileSize is in bytes
            // too.
            if (actualImageMaxSize != null && fileSize > actualImageMaxSize) {
                callback.onFailure(0, "uploadFailedImageExceedMaxSize")
                return false
            }
            CommonConstant.MediaType.IMAGE

            //录制的是视频
        } else if (intentType == CommonConstant.MediaType.VIDEO.value) {
            val actualVideoMaxSize = videoMaxSize
            // Same units as the image check: videoMaxSize is bytes (250 becomes
            // 262,144,000), fileSize is bytes.
            if (actualVideoMaxSize != null && fileSize > actualVideoMaxSize) {
                callback.onFailure(0, "uploadFailedVideoExceedMaxSize")
                return false
            }
            // Both sides are milliseconds: parseParams multiplies seconds by 1000, so the default
            // 900 becomes 900,000.
            val actualVideoMaxDuration = videoMaxDuration
            if (actualVideoMaxDuration != null) {
                if (MediaFileUtils.getVideoDuration(path)
                        > actualVideoMaxDuration) {
                    callback.onFailure(0, "uploadFailedVideoExceedMaxDuration")
                    return false
                }
            }
            CommonConstant.MediaType.VIDEO
        } else {
            // A type that is neither image nor video gives a null media type. createMediaInfo then
            // returns null, and the items list holds a single null.
            null
        }


        // File metadata is read on the IO thread. The success callback is posted to the main
        // thread before any upload starts, so success reflects capture only, not upload.
        LsThreadPool.postIO {
            //创建mediaInfo
            val mediaInfo = createMediaInfo(uuid, path, mediaType)

            LsThreadPool.postMain {
                callback.onSuccess(
                        JSONObject().apply {
                            put("items", listOf(mediaInfo))
                        })
            }

            // With interception on, the caller gets the item but no upload is started here.
            if (interceptUpload) {
                return@postIO
            }


            //录制的是图片
            if (intentType == CommonConstant.MediaType.IMAGE.value) {
                // The activity is read again on the IO thread; if it has been collected or is not
                // a LifecycleOwner, the upload is skipped.
                val activity = activityRef.get() ?: return@postIO
                val lifecycleOwner = activity as? LifecycleOwner ?: return@postIO
                // Images go up as a list of id-to-path pairs, with the activity's lifecycle and
                // the token and key options.
                MultimediaUploadMethod.uploadImages(
                        container, listOf(uuid to path),
                        lifecycleOwner.lifecycle, activity,
                        JSONObject().apply {
                            put("uploadTokenType", uploadTokenType)
                            put("imageSingleUpload", imageSingleUpload)
                            put("accessKey", accessKey)
                            put("secretKey", secretKey)
                            put("sessionToken", sessionToken)
                            put("serviceID", serviceId)
                        })

                //录制的是视频
            } else if (intentType == CommonConstant.MediaType.VIDEO.value) {

                // 视频上传需要的参数
                val jsonObject = JSONObject().apply {
                    put("accessKey", accessKey)
                    put("secretKey", secretKey)
                    put("sessionToken", sessionToken)
                    put("serviceID", serviceId)
                    put("spaceName", spaceName)
                    put("videoSliceSize", videoSliceSize)
                    put("videoTranTimeOut", videoTranTimeOut)
                }

                // Videos add the space name, slice size and timeout to the credentials, with ids
                // and paths passed as parallel lists.
                MultimediaUploadMethod.uploadVideos(
                        container, listOf(uuid), listOf(path), activityRef.get()!!, jsonObject)

            } else {
                d(TAG, "unknown feature")
            }

        }
        // This log runs right after posting, usually before the IO task has finished.
        d(TAG, "resultCode: $resultCode, data: ${data?.data}")

        return false
    }


    /**
     * Parsing comes first because the capture launch reads the parsed limits and credentials.
     */
    override fun init(container: IBulletContainer?, params: JSONObject) {

        /** 存储container、params   */
        parseParams(params)

        checkPermissionAndLaunch()

        // The container is stored after launching and is read only when onActivityResult starts
        // the upload.
        this.container = container
    }

    /**
     * 解析 params
     */
    fun parseParams(params: JSONObject) {
        // Missing keys fall back to the defaults given here. Keys read without a default fall back
        // to 0.
        uploadTokenType = params.optInt("uploadTokenType", 0)
        imageSingleUpload = params.optBoolean("imageSingleUpload", false)
        maxMediaSelectCount = params.optInt("maxMediaSelectCount", 9)
        // The input is in seconds and is stored in milliseconds.
        videoMaxDuration = params.optInt("videoMaxDuration", 900) * 1000
        // The input is in megabytes and is stored in bytes, so 250 becomes 262,144,000. Int
        // arithmetic wraps for inputs of 2048 or more.
        videoMaxSize = params.optInt("videoMaxSize", 250) * 1024 * 1024
        videoSliceSize = params.optInt("videoSliceSize", 500)
        videoTranTimeOut = params.optInt("videoTranTimeOut")
        // Same megabytes-to-bytes conversion as the video limit: 30 becomes 31,457,280.
        imageMaxSize = params.optInt("imageMaxSize", 30) * 1024 * 1024
        mediaSourceType = params.optInt("mediaSourceType")
        // Both lists are appended to without being cleared, so repeated calls add up their
        // entries.
        try {
            params.optJSONArray("mediaTypes")?.let {
                (0 until it.length()).forEach { index ->
                    mediaTypes.add(it.optInt(index))
                }
            }
            params.optJSONArray("cancelVideoUploadTask")?.let {
                (0 until it.length()).forEach { index ->
                    cancelVideoUploadTasks.add(it.optString(index))
                }
            }

        } catch (e: Exception) {
            d(TAG, "parse mediaTypes & mediaTypes error, error info : $e")
        }
        // Credentials stay null when their keys are absent, and null is what gets forwarded to
        // capture and upload.
        accessKey = params.optString("accessKey", null)
        secretKey = params.optString("secretKey", null)
        sessionToken = params.optString("sessionToken", null)
        serviceId = params.optString("serviceID", null)
        spaceName = params.optString("spaceName", null)

        // The caller's key is "isInterceptUpload", not the field's name.
        interceptUpload = params.optBoolean("isInterceptUpload", false)
    }

    /** 检查是否有相机权限 */
    private fun checkPermissionAndLaunch() {
        // A zero status means camera permission is granted, so capture opens at once. Any other
        // status goes to the permission request.
        activityRef.get()?.let {
            val cameraPermissionStatus = PermissionUtil.checkCameraPermission(it)
            // 0代表APP有权限
            if (cameraPermissionStatus != 0) {
                requestCameraPermission()
                return
            }
        } ?: return
        openCaptureActivity()
    }

    /** 申请相机权限 */
    private fun requestCameraPermission() {
        activityRef.get()?.let {
            // Granting permission opens the capture screen. Denying it reports "uploadCancel", the
            // same message as a user cancel.
            PermissionManager2.requestPermissionWithCallbacks(it,
                PermissionParam.Permission.CAMERA,
                "相机",
                {
                    // 有权限
                    openCaptureActivity()
                },
                {
                    callback.onFailure(0, "uploadCancel")
                    d(TAG, "no permission")
                }

            )
        }
    }

    /** 打开拍照&录像 */
    private fun openCaptureActivity() {
        activityRef.get()?.let {
            // If the multimedia service is unavailable, the method returns without calling the
            // callback.
            val multimediaService = ServiceManager.get().getService(ILsMultimediaService::class.java)
                    ?: return
            multimediaService.openTakePhotoOrVideoActivity(it, Bundle().apply {
                // Unset numeric options are sent as 0. The limits are already in bytes and
                // milliseconds here.
                putInt("maxMediaSelectCount", maxMediaSelectCount ?: 0)
                putInt("videoMaxDuration", videoMaxDuration ?: 0)
                putInt("videoMaxSize", videoMaxSize ?: 0)
                putInt("videoSliceSize", videoSliceSize ?: 0)
                putInt("videoTranTimeOut", videoTranTimeOut ?: 0)
                putInt("imageMaxSize", imageMaxSize ?: 0)
                putInt("mediaSourceType", mediaSourceType ?: 0)
                putString("accessKey", accessKey)
                putString("secretKey", secretKey)
                putString("sessionToken", sessionToken)
                putString("serviceID", serviceId)
                putString("spaceName", spaceName)
            })
        }
    }

    companion object {

        /**
         * simpleName of the companion object's class is "Companion", which is the tag used in
         * these logs.
         */
        val TAG = Companion::class.java.simpleName // 公共打印

    }
}
