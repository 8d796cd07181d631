/*
 * Runs media uploads for the page: it handles videos picked from the album or recorded with the
 * camera, and audio picked from the system file chooser, and reports every outcome through a
 * FileSelectedCallback. For video, updateParams stores the limits and keys, gets permissions, and
 * opens the chooser or the camera. Picked files then go through chooseVideos or handleFilePath
 * into uploadVideo, whose listener fetches a play token in handleVideoInfo before onSuccess fires.
 * For audio, applyParams opens a picker whose result arrives in onActivityResult under request
 * code 1000; it then goes through startUpload to a BDVideoUploader that runs on a background
 * thread. The video and permission methods first call PatchProxy.proxy with quickRedirect and
 * return early when it reports isSupported, while the audio methods do not.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import com.bytedance.lifeservice.crm.model.json.ParamsBuilder

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import bytedance.io.FileSizeHelper
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApi
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApiProvider
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.DefaultPathUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.permission.PermissionChecker
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploaderListener
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_impl.method.upload.GetUploadConfigService
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.UriUtils
import com.bytedance.lifeservice.crm.utils.EnvUtils
import com.ss.bduploader.BDVideoUploader
import java.lang.ref.WeakReference
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is held only weakly, so each method reads activityRef.get() again and returns, or
 * skips its work, once the activity has been collected.
 */
open class VideoUploadMethod(
    contextRef: WeakReference<Activity>,
    dialog: UploadDialogHost.UploadDialogBuilder,
    onFileSelected: FileSelectedCallback
) : MerchantUploadCallback {

    private var activityRef: WeakReference<Activity>
    private var uploadDialog: UploadDialogHost.UploadDialogBuilder
    private var fileSelectedCallback: FileSelectedCallback
    private var uploadConfig: GetUploadConfigService.UploadConfigService?

    private var appKey: String

    /**
     * appKey and authKey are written by updateParams for video and by applyParams for audio. On
     * the audio path they become the uploader's secret key and session token.
     */
    private var authKey: String

    /**
     * maxFileSize is a decimal string in kilobytes; when it is empty, handleFilePath applies no
     * size limit.
     */
    private var maxFileSize: String
    /**
     * These four stay null unless updateParams finds them in the params. A present accessKey makes
     * uploadVideo use startVideoUpload with all four values.
     */
    private var accessKey: String? = null
    private var secretKey: String? = null
    private var sessionToken: String? = null
    private var spaceName: String? = null
    /**
     * Both values are in seconds and come from updateParams; 0, which optLong gives for a missing
     * key, turns the matching check in handleFilePath off.
     */
    private var minVideoDuration: Long = 0L
    private var maxVideoDuration: Long = 0L
    /**
     * imageCount holds the number of paths returned by the last album pick in chooseVideos.
     */
    private var imageCount: Int = 0

    /**
     * uploadVideoIds is replaced with a fresh list on each chooseVideos call and then gets one
     * random UUID per picked file.
     */
    @Volatile
    private var uploadVideoIds: MutableList<String>? = null

    /**
     * resultData and errorData are single objects shared by every path. Each report overwrites the
     * "data" key and the message key, so a later report replaces an earlier payload rather than
     * adding to it.
     */
    private val resultData: JSONObject
    private val errorData: JSONObject

    // Audio upload (type 1000): credentials and target the page passes in applyParams
    private var accessKeyId = ""
    // 上传域名
    private var host: String? = "upload.example"
    /**
     * source is set only by applyParams and is passed to the audio uploader as its space name.
     */
    private var source = ""
    // 音频上传对象
    private lateinit var uploader: BDVideoUploader

    /**
     * The keys and size limit start as empty strings, so no limit or credential applies until
     * updateParams or applyParams supplies one.
     */
    init {
        this.activityRef = contextRef
        this.uploadDialog = dialog
        this.fileSelectedCallback = onFileSelected
        this.resultData = JSONObject()
        this.errorData = JSONObject()
        this.uploadConfig = GetUploadConfigService().getUploadConfig()
        this.appKey = ""
        this.authKey = ""
        this.maxFileSize = ""
    }

    /**
     * cancel reports the cancel as code 0 with the shared payload through onErrorWithData; any
     * exception from building the JSON is only printed.
     */
    override fun cancel() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3515).isSupported) {
            return
        }
        try {
            errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
            resultData.put("data", errorData)
            notifyError(0, "uploadCancel", resultData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * handleFilePath validates a chosen video (null path, unresolvable path, duration, size) and
     * starts one upload. Each rejection posts its onErrorWithData report to the UI thread and
     * stops. On success, it starts the upload and then shows the upload dialog with this class as
     * its callback.
     */
    open fun handleFilePath(filePath: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(filePath), this, quickRedirect, false, 3505).isSupported) {
            return
        }
        // A null path, for example when a 600/900 result has no "filePath" extra, is reported as
        // "uploadFailed" without any further checks.
        if (filePath == null) {
            val activity = activityRef.get()
            if (activity == null) return
            activity.runOnUiThread {
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, quickRedirect, true, 3508).isSupported) {
                    return@runOnUiThread
                }
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                notifyError(0, "uploadFailed", resultData)
            }
            return
        }

        // The string is parsed as a Uri and resolved by ContentStreamUtil to a local path; a null
        // or empty result is rejected.
        val realFilePath = ContentStreamUtil.getFilePath(activityRef.get(), Uri.parse(filePath))

        if (realFilePath == null || realFilePath.isEmpty()) {
            val activity = activityRef.get()
            if (activity == null) return
            activity.runOnUiThread {
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, quickRedirect, true, 3506).isSupported) {
                    return@runOnUiThread
                }
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                notifyError(0, "uploadFailed", resultData)
            }
            return
        }

        val uploadFile = FileSizeHelper.getFile(realFilePath)
        val fileSize = uploadFile.length()
        // When AlbumHelper gives no info, the duration is 0. The max check then passes, but any
        // positive minVideoDuration rejects the file.
        val albumMedia = AlbumHelper.getVideoInfo(activityRef.get(), Uri.parse(filePath))
        val duration = albumMedia?.duration ?: 0L

        // Durations from the params are in seconds, the media duration in milliseconds
        if (maxVideoDuration > 0 && duration > maxVideoDuration * 1000) {
            val activity = activityRef.get()
            if (activity == null) return
            activity.runOnUiThread {
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, quickRedirect, true, 3518).isSupported) {
                    return@runOnUiThread
                }
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                notifyError(0, "uploadFailedVideoExceedMaxDuration", resultData)
            }
            return
        }
        // For example, minVideoDuration 3 rejects anything under 3,000 ms as
        // "uploadFailedVideoLessThanMinDuration".
        if (minVideoDuration > 0 && duration < minVideoDuration * 1000) {
            val activity = activityRef.get()
            if (activity == null) return
            activity.runOnUiThread {
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, quickRedirect, true, 3500).isSupported) {
                    return@runOnUiThread
                }
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                notifyError(0, "uploadFailedVideoLessThanMinDuration", resultData)
            }
            return
        }

        // maxFileSize is given in kilobytes
        if (maxFileSize.isNotEmpty() && fileSize > Integer.parseInt(maxFileSize) * 1024) {
            val activity = activityRef.get()
            if (activity == null) return
            activity.runOnUiThread {
                if (PatchProxy.proxy(arrayOf<Any?>(this), null, quickRedirect, true, 3522).isSupported) {
                    return@runOnUiThread
                }
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                notifyError(0, "uploadFailedVideoExceedMaxSize", resultData)
            }
            return
        }

        // The activity must implement LifecycleOwner for this cast; its lifecycle is handed to
        // UploaderUtil along with the path.
        val activity = activityRef.get()
        if (activity != null) {
            val lifecycle = (activity as LifecycleOwner).lifecycle
            uploadVideo(realFilePath, lifecycle, activity)
        }
        uploadDialog.show(activityRef.get(), this)
    }

    /**
     * uploadVideo starts one video upload through UploaderUtil. The listener turns type 0 into a
     * token lookup and type 2 into an error, and logs an "ls_video_uploader_result" event in both
     * cases.
     */
    private fun uploadVideo(filePath: String, lifecycle: Lifecycle, activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(filePath, lifecycle, activity), this, quickRedirect, false, 3510).isSupported) {
            return
        }
        val listener: BDVideoUploaderListener = object : BDVideoUploaderListener {
            override fun onNotify(type: Int, arg1: Long, info: BDVideoInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(type, arg1, info), this, quickRedirect, false, 3499).isSupported) {
                    return
                }
                when (type) {
                    // Type 2 is treated as failure: it reports "uploadFail" through onError with
                    // an empty video id in the event.
                    2 -> {
                        notifyError(CrossPlatformErrors.ErrorCode.getErrorCode(), "uploadFail")
                        val d = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
                        d.onEvent("ls_video_uploader_result", ParamsBuilder()
                                .put("video_vid", "")
                                .put("video_upload_result", false), true)
                    }
                    // Type 0 is treated as success: the uploaded video's info goes on to
                    // handleVideoInfo, which reports to the page only after the token call
                    // returns.
                    0 -> {
                        this@VideoUploadMethod.handleVideoInfo(info)
                        val d1 = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
                        d1.onEvent("ls_video_uploader_result", ParamsBuilder()
                                .put("video_vid", info?.mVideoId)
                                .put("video_upload_result", true), true)
                    }
                    else -> {
                    }
                }
            }

            override fun onLog(level: Int, code: Int, msg: String?) {
            }

            override fun onUploadVideoStage(startCode: Int, endCode: Long) {
            }

            // The uploader asks about the network through this method; the answer is 1 when
            // NetworkUtils reports a connection for the activity and 0 otherwise.
            override fun videoUploadCheckNetState(type: Int, netType: Int): Int {
                val result = PatchProxy.proxy(arrayOf<Any?>(type, netType), this, quickRedirect, false, 3498)
                if (result.isSupported) {
                    return result.result as Int
                }
                return if (NetworkUtils.isNetworkAvailable(activity)) 1 else 0
            }

            override fun getStringFromExtern(key: Int): String {
                return ""
            }
        }

        // When the page has supplied an access key, the four credentials set by updateParams go
        // straight to startVideoUpload. Otherwise requestVideoUpload is called with 1 and null,
        // and the listener is the same either way.
        if (DefaultPathUtils.isNotNullOrEmpty(this.accessKey)) {
            val params = JSONObject()
            params.put("accessKey", this.accessKey)
            params.put("secretKey", this.secretKey)
            params.put("sessionToken", this.sessionToken)
            params.put("spaceName", this.spaceName)
            UploaderUtil.startVideoUpload(lifecycle, filePath, params, listener)
        } else {
            UploaderUtil.requestVideoUpload(lifecycle, filePath, 1, null, listener)
        }
    }

    /**
     * This overload reports only a code and message through onError. The three-argument overload
     * below adds the shared payload through onErrorWithData.
     */
    open fun notifyError(errorCode: Int, errMsg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode, errMsg), this, quickRedirect, false, 3525).isSupported) {
            return
        }
        fileSelectedCallback.onError(errorCode, errMsg)
    }

    open fun notifyError(errorCode: Int, errMsg: String, datas: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode, errMsg, datas), this, quickRedirect, false, 3523).isSupported) {
            return
        }
        fileSelectedCallback.onErrorWithData(errorCode, errMsg, datas)
    }

    /**
     * The camera result comes back to onActivityResult under request code 800, which passes the
     * recorded Uri to handleFilePath.
     */
    open fun openVideoCamera() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3519).isSupported) {
            return
        }
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val activity = activityRef.get()
        if (activity != null) {
            activity.startActivityForResult(intent, 800)
        }
    }

    /**
     * chooseVideos opens the multi-select media chooser with limits converted from the params,
     * then uploads every returned path directly through uploadVideo. These paths do not go through
     * handleFilePath's checks, because the chooser config carries the duration and size limits
     * instead.
     */
    open fun chooseVideos(params: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(params), this, quickRedirect, false, 3520).isSupported) {
            return
        }
        val activity = activityRef.get()
        uploadVideoIds = ArrayList()
        // A missing, zero or negative maxSelectNum becomes 1.
        var maxSelectNum = params.optInt("maxSelectNum", 1)
        if (maxSelectNum <= 0) maxSelectNum = 1
        // The params give seconds and the config takes milliseconds: a missing minVideoDuration
        // gives 0, and a missing maxVideoDuration gives 60 * 1000 = 60,000 ms.
        val mindur = params.optInt("minVideoDuration") * 1000
        val maxdur = params.optInt("maxVideoDuration", 60) * 1000
        // The size param is in kilobytes and the config takes bytes; the default of 61,440 KB
        // becomes 62,914,560 bytes.
        val maxsize = params.optInt("maxFileSize", 60 * 1024) * 1024

        val config = ImageChooserConfig.Builder
                .create()
                .withGridColumns(2)
                .withPreviewEnabled(true)
                .withMaxCount(maxSelectNum)
                .withVideoMinDuration(mindur)
                .withVideoMaxDuration(maxdur)
                .withMaxFileSize(maxsize)
                .build()

        MediaChooserApiProvider.getChooser(activity, "//mediachooser/chooser")
                ?.setMultiSelect(true)
                ?.setConfig(config)
                ?.setActivityCallback(true, object : MediaChooserApi.ActivityResultCallback {

                    override fun handleActivityResult(activity: Activity?, fragment: Fragment?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                        val result = PatchProxy.proxy(arrayOf<Any?>(activity, fragment, requestCode, resultCode, data), this, quickRedirect, false, 3493)
                        if (result.isSupported) {
                            return result.result as Boolean
                        }
                        // A cancel under any request code other than 3 is reported as
                        // "uploadCancel" through onError. The callback always returns true.
                        if (requestCode != 3 && resultCode == Activity.RESULT_CANCELED) {
                            fileSelectedCallback.onError(CrossPlatformErrors.ErrorCode.getErrorCode(), "uploadCancel")
                        }
                        return true
                    }

                    // onIntentReady receives the chooser's result intent; its "extra_images" list
                    // holds the picked paths, and an empty or missing list does nothing apart from
                    // closing the chooser.
                    override fun onIntentReady(chooserActivity: Activity?, fragment: Fragment?, intent: Intent?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(chooserActivity, fragment, intent), this, quickRedirect, false, 3492).isSupported) {
                            return
                        }
                        if (intent != null) {
                            val hostActivity = activity
                            val images = intent.getStringArrayListExtra("extra_images")
                            if (images != null && images.size > 0) {
                                imageCount = images.size
                                // Each UUID is inserted at index i of the fresh list, so ids line
                                // up with the order of the paths in images.
                                for (i in 0 until imageCount) {
                                    uploadVideoIds?.let { ids ->
                                        val id = UUID.randomUUID().toString()
                                        ids.add(i, id)
                                    }
                                }
                                val resultDataList = JSONArray()
                                val resultDataJsonObject = JSONObject()
                                // The id list is stored in resultData under "data" until the first
                                // upload result overwrites it.
                                resultDataJsonObject.put("uploadVideoIdList", uploadVideoIds?.toList())
                                resultDataList.put(resultDataJsonObject)
                                resultData.put("data", resultDataList)
                                // Each path gets its own upload and listener, so a pick of three
                                // files leads to three separate onSuccess or error reports.
                                for (filePath in images) {
                                    val lifecycle = (hostActivity as LifecycleOwner).lifecycle
                                    uploadVideo(filePath, lifecycle, hostActivity)
                                }
                            }
                        }
                        // The chooser activity is finished whether or not any paths came back.
                        if (chooserActivity != null) {
                            chooserActivity.finish()
                        }
                    }
                })
                ?.setRequestCode(700)
    }

    /**
     * handleVideoInfo runs on the main thread and asks for a token for the uploaded video id. On
     * success it reports one object with vid, playUrl, coverUrl, coverUri and videoMetaInfo
     * through onSuccess.
     */
    fun handleVideoInfo(info: BDVideoInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(info), this, quickRedirect, false, 3501).isSupported) {
            return
        }

        LsThreadPool.postMain {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3489).isSupported) {
                return@postMain
            }

            UploaderUtil.requestVideoToken(info?.mVideoId, object : UploaderUtil.TokenCallback {
                override fun onSuccess(entity: VideoTokenEntity?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(entity), this, quickRedirect, false, 3488).isSupported) {
                        return
                    }
                    // The token entity supplies the play and cover URLs, while the cover Uri and
                    // media info come from the uploader's BDVideoInfo.
                    val resultDataList = JSONArray()
                    val resultDataJsonObject = JSONObject()
                    resultDataJsonObject.put("vid", info?.mVideoId)
                    resultDataJsonObject.put("playUrl", entity?.playUrl)
                    resultDataJsonObject.put("coverUrl", entity?.coverImageUrl)
                    resultDataJsonObject.put("coverUri", info?.mCoverUri)
                    resultDataJsonObject.put("videoMetaInfo", info?.mVideoMediaInfo)
                    resultDataList.put(resultDataJsonObject)
                    resultData.put("data", resultDataList)
                    fileSelectedCallback.onSuccess(resultData)
                }

                // A token failure is reported twice: once as code 0 with the shared payload
                // through onErrorWithData, and once with the platform error code through onError.
                override fun onFailure() {
                    if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3487).isSupported) {
                        return
                    }
                    errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    resultData.put("data", errorData)
                    notifyError(0, "uploadFailed", resultData)
                    fileSelectedCallback.onError(CrossPlatformErrors.ErrorCode.getErrorCode(), "uploadFailed")
                }
            })
        }
    }

    /**
     * With camera true, both camera and storage must be granted; with camera false, only storage
     * is checked. The block runs only after the needed grants.
     */
    open fun withPermission(camera: Boolean, block: Function0<Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(if (camera) 1.toByte() else 0.toByte(), block), this, quickRedirect, false, 3517).isSupported) {
            return
        }
        if (camera) {
            checkStoragePermission(block)
        } else {
            checkAlbumPermission(block)
        }
    }

    /**
     * When storage is already granted, the block runs at once. Otherwise PHOTOALBUM permissions
     * are requested, and a refusal shows a toast and reports "uploadFailed" with code -1.
     */
    private fun checkAlbumPermission(function0: Function0<Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(function0), this, quickRedirect, false, 3503).isSupported) {
            return
        }
        val activity = activityRef.get()
        if (activity == null) return
        if (PermissionChecker.checkStoragePermission(activity) != PackageManager.PERMISSION_GRANTED) {
            val d = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            d.requestPermission(activity, PermissionParam.Permission.PHOTOALBUM.getPermissionList(), object : PermissionCallback {
                override fun onResult(status: PermissionParam.PermissionStatus) {
                    if (PatchProxy.proxy(arrayOf<Any?>(status), this, quickRedirect, false, 3497).isSupported) {
                        return
                    }
                    if (status == PermissionParam.PermissionStatus.PERMITTED) {
                        function0.invoke()
                    } else {
                        DmtToast.makeNeutralToast(activity, activity.getString(R.string.permission_need_storage), 0).show()
                        errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                        resultData.put("data", errorData)
                        fileSelectedCallback.onErrorWithData(-1, "uploadFailed", resultData)
                    }
                }
            })
        } else {
            function0.invoke()
        }
    }


    /**
     * Missing either grant starts a two-step request: STORAGE first, then CAMERA through
     * requestCameraPermission. The block runs only when both steps are permitted.
     */
    private fun checkStoragePermission(function0: Function0<Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(function0), this, quickRedirect, false, 3516).isSupported) {
            return
        }
        val activity = activityRef.get()
        if (activity == null) return
        if (PermissionChecker.checkCameraPermission(activity) != PackageManager.PERMISSION_GRANTED || PermissionChecker.checkStoragePermission(activity) != PackageManager.PERMISSION_GRANTED) {
            val d = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            d.requestPermission(activity, PermissionParam.Permission.STORAGE.getPermissionList(), object : PermissionCallback {
                override fun onResult(status: PermissionParam.PermissionStatus) {
                    if (PatchProxy.proxy(arrayOf<Any?>(status), this, quickRedirect, false, 3496).isSupported) {
                        return
                    }
                    if (status == PermissionParam.PermissionStatus.PERMITTED) {
                        requestCameraPermission(activity, function0)
                    } else {
                        DmtToast.makeNeutralToast(activity, activity.getString(R.string.permission_need_storage), 0).show()
                        errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                        resultData.put("data", errorData)
                        fileSelectedCallback.onErrorWithData(-1, "uploadFailed", resultData)
                    }
                }
            })
        } else {
            function0.invoke()
        }
    }


    /**
     * requestCameraPermission asks for CAMERA even if it is already held. A refusal shows the
     * rationale dialog and reports "uploadFailed" with code -1 through onErrorWithData.
     */
    private fun requestCameraPermission(activity: Activity, function0: Function0<Unit>) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, function0), this, quickRedirect, false, 3509).isSupported) {
            return
        }
        val d = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
        d.requestPermission(activity, PermissionParam.Permission.CAMERA.getPermissionList(), object : PermissionCallback {
            override fun onResult(status: PermissionParam.PermissionStatus) {
                if (PatchProxy.proxy(arrayOf<Any?>(status), this, quickRedirect, false, 3494).isSupported) {
                    return
                }
                if (status == PermissionParam.PermissionStatus.PERMITTED) {
                    function0.invoke()
                } else {
                    showPermissionRationale(activity, PermissionParam.Permission.CAMERA)
                    errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    resultData.put("data", errorData)
                    fileSelectedCallback.onErrorWithData(-1, "uploadFailed", resultData)
                }
            }
        })
    }


    /**
     * The dialog's OK button calls checkPermission on the depend service for the same permission
     * and only logs the result. The cancel button only logs, and both buttons dismiss the dialog.
     */
    private fun showPermissionRationale(activity: Activity, permission: PermissionParam.Permission) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, permission), this, quickRedirect, false, 3504).isSupported) {
            return
        }
        val ok = ResourceUtils.getString(R.string.ok)
        val cancel = ResourceUtils.getString(R.string.cancel)
        val message = ResourceUtils.getString(R.string.allow_access_your_camera)

        PermissionDialogHelper.showPermissionDialog(
                activity,
                permission.getPermissionList(),
                null,
                message,
                ok,
                DialogInterface.OnClickListener { dialog, i ->
                    if (PatchProxy.proxy(arrayOf<Any?>(activity, permission, dialog, i), null, quickRedirect, true, 3502).isSupported) {
                        return@OnClickListener
                    }
                    val d = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
                    // The depend service is called with a safe call here, so a missing service
                    // skips the check while the dialog is still dismissed.
                    d?.checkPermission(activity, permission, object : PermissionCallback {
                        override fun onResult(status: PermissionParam.PermissionStatus) {
                            if (PatchProxy.proxy(arrayOf<Any?>(status), this, quickRedirect, false, 3495).isSupported) {
                                return
                            }
                            LsLog.debug("VideoUploadFeature", "requestPermissionDenied click confirm")
                        }
                    }, true, true, false)
                    dialog.dismiss()
                },
                cancel,
                DialogInterface.OnClickListener { dialog, i ->
                    if (PatchProxy.proxy(arrayOf<Any?>(dialog, i), null, quickRedirect, true, 3514).isSupported) {
                        return@OnClickListener
                    }
                    LsLog.debug("VideoUploadFeature", "requestPermissionDenied click cancel")
                    dialog.dismiss()
                },
                        false
        )

    }

    /**
     * updateParams is the entry point for video uploads: it overwrites every stored key and limit
     * from params, then branches on "type". Any type other than 700 or 800 stores the values and
     * opens nothing.
     */
    override fun updateParams(params: JSONObject, showSelect: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(params, if (showSelect) 1.toByte() else 0.toByte()), this, quickRedirect, false, 3521).isSupported) {
            return
        }
        this.appKey = params.optString("appKey")
        this.authKey = params.optString("authKey")
        // With a null fallback, a missing key leaves the field null, not empty, and uploadVideo
        // then takes the requestVideoUpload branch.
        this.accessKey = params.optString("accessKey", null)
        this.secretKey = params.optString("secretKey", null)
        this.sessionToken = params.optString("sessionToken", null)
        this.spaceName = params.optString("spaceName", null)
        // optString returns "" for a missing key, so handleFilePath then applies no size limit.
        this.maxFileSize = params.optString("maxFileSize")
        this.minVideoDuration = params.optLong("minVideoDuration")
        this.maxVideoDuration = params.optLong("maxVideoDuration")
        val type = params.optInt("type")
        // 700 picks videos from the album, 800 records one with the camera
        when (type) {
            700 -> withPermission(false) {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3491).isSupported) {
                    return@withPermission
                }
                chooseVideos(params)
            }
            800 -> withPermission(true) {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3490).isSupported) {
                    return@withPermission
                }
                openVideoCamera()
            }
        }
    }

    /**
     * onActivityResult routes results for the request codes this class starts: 1000 for audio, 700
     * and 800 for video, and 600 and 900 for a "filePath" extra. It always returns true, so every
     * result counts as handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, quickRedirect, false, 3511)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // 1000 is the request code that openAudioPicker uses.
        if (requestCode == 1000) {
            // A cancelled audio pick is reported through sendCallback, which uses onResult rather
            // than the error callbacks of the video path.
            if (resultCode == Activity.RESULT_CANCELED) {
                errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                resultData.put("data", errorData)
                sendCallback(
                    0,
                    "uploadCancel",
                    resultData
                )
                return true
            } else {
                // A result with no data Uri reports "uploadFailed" and returns from
                // onActivityResult, so the when below is never reached.
                var path: Uri? = data?.data ?: let {
                    errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    resultData.put("data", errorData)
                    sendCallback(
                        0,
                        "uploadFailed",
                        resultData
                    )
                    return true
                }
                // Only RESULT_OK starts the audio upload. Any other non-cancel code falls through
                // to the when, which matches nothing for 1000 and returns true.
                if (resultCode == Activity.RESULT_OK) {
                    startUpload(
                        UriUtils.getPathFromUri(
                            AppContextManager.getApplicationContext(),
                            path!!
                        )
                    )
                }
            }
        }
        when (requestCode) {
            // For 600 and 900 the result intent carries the path in a "filePath" extra; results
            // other than OK or CANCELED are ignored.
            600, 900 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val filePath = data?.getStringExtra("filePath")
                    handleFilePath(filePath)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                    resultData.put("data", errorData)
                    notifyError(0, "uploadCancel", resultData)
                }
                return true
            }
            // Album uploads start from onIntentReady in chooseVideos, so this branch only reports
            // a cancel or an empty or missing "extra_images" list.
            700 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                    resultData.put("data", errorData)
                    notifyError(0, "uploadCancel", resultData)
                } else {
                    val images = data?.getStringArrayListExtra("extra_images")
                    if (images == null || images.isEmpty()) {
                        errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                        resultData.put("data", errorData)
                        notifyError(0, "uploadFailed", resultData)
                        return true
                    }
                }
                return true
            }
            // The camera returns the recorded video as the intent's data Uri, which handleFilePath
            // resolves and checks.
            800 -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                    resultData.put("data", errorData)
                    notifyError(0, "uploadCancel", resultData)
                    return true
                }
                val uri = data?.data
                if (uri == null) {
                    errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    resultData.put("data", errorData)
                    notifyError(0, "uploadFailed", resultData)
                    return true
                }
                handleFilePath(uri.toString())
                return true
            }
        }
        return true
    }

    /**
     * applyParams is the entry point for audio uploads. It overwrites the audio credentials and
     * the size limit; only type 1000 goes on to the permission check and the picker.
     */
    override fun applyParams(params: JSONObject, enableCancel: Boolean) {
        accessKeyId = params.optString("accessKeyId")
        appKey = params.optString("appKey")
        authKey = params.optString("authKey")
        source = params.optString("source")
        // optString gives "" for a missing "host", so the initial value of host is replaced even
        // when the page sends none.
        host = params.optString("host")
        maxFileSize = params.optString("maxFileSize")
        if (params.optInt("type") == 1000) {
            checkPermissionThen {
                openAudioPicker()
            }
        }
    }

    /**
     * cancelUpload stops and closes the current audio uploader, then reports "uploadCancel"
     * through onResult. Any exception is printed and no report is sent.
     */
    override fun cancelUpload() {
        try {
            uploader.stop()
            uploader.close()
            errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
            resultData.put("data", errorData)
            sendCallback(
                0,
                "uploadCancel",
                resultData
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null path, which is what getPathFromUri returns when it cannot resolve, does nothing.
     * Otherwise the upload is queued on the logic thread pool and the dialog is shown at once on
     * the calling thread.
     */
    open fun startUpload(path: String?) {
        if (path == null) {
            return
        }
        LsThreadPool.postLogic {
            uploadFile(path)
        }
        uploadDialog.show(activityRef.get(), this)
    }

    private fun uploadFile(path: String) {
        try {
            val fileSize = FileSizeHelper.getFile(path).length()
            // maxFileSize is multiplied by 1024 before it is compared with the file length in
            // bytes. For example, "10240" gives a limit of 10,485,760 bytes. If the value does not
            // parse as a Long (it is empty when the page gave none), an exception is thrown and the
            // catch below reports FILE_PARSING_ERROR.
            val size = maxFileSize.toLong()
            if (fileSize > size * 1024) {
                // uploadFile runs on the logic pool, so the toast is posted to the main thread
                // while the failure report is sent from here.
                LsThreadPool.postMain {
                    DmtToast.makeNegativeToast(
                        activityRef.get(),
                        "音频不能超过" + (size / 1024) / 1024 + "M",
                        0
                    ).show()
                }
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                sendCallback(
                    0,
                    "uploadFailed",
                    resultData
                )
                return
            }
            // A new uploader replaces the field on every call, so cancelUpload acts on the most
            // recent upload.
            uploader = BDVideoUploader()
            uploader.setPathName(path)
            // The credentials from applyParams are mapped as follows: accessKeyId is the access
            // key, appKey is the secret key, authKey is the session token, and source is the space
            // name.
            uploader.setTopAccessKey(accessKeyId)
            uploader.setTopSecretKey(appKey)
            uploader.setTopSessionToken(authKey)
            uploader.setSpaceName(source)
            uploader.setUploadDomain(host)
            uploader.setOpenBoe(EnvUtils.isEnabled())
            uploader.setPoster(3.0f)
            uploader.setSliceReTryCount(0)
            uploader.setFileRetryCount(1)
            uploader.setSliceSize(500 * 1024)
            uploader.setSocketNum(2)
            uploader.setRWTimeout(60)
            uploader.setNetworkType(403, 0)
            uploader.setNetworkType(404, 1)
            // The audio path uses uploaderListener below, not the listener built in uploadVideo.
            uploader.setListener(uploaderListener)
            uploader.start()
        } catch (e: Exception) {
            // Any exception thrown while the uploader is checked or configured, including an
            // unparsable maxFileSize, is reported as FILE_PARSING_ERROR through onError.
            fileSelectedCallback.onError(CrossPlatformErrors.ErrorCode.FILE_PARSING_ERROR, "fileParsingError")
            return
        }
    }

    /**
     * sendCallback is open, so subclasses can reroute the audio path's reports, which otherwise
     * all go through onResult.
     */
    open fun sendCallback(code: Int, errMsg: String, datas: JSONObject) {
        fileSelectedCallback.onResult(code, errMsg, datas)
    }

    /**
     * 调起系统文件选择器
     */
    open fun openAudioPicker() {
        // The picker result returns to onActivityResult under request code 1000; nothing happens
        // if the activity is gone.
        activityRef.get()?.let {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "audio/*"
            it.startActivityForResult(intent, 1000)
        }
    }

    /**
     * checkPermissionThen is open so a subclass can replace the audio permission step; by default
     * it asks for PHOTOALBUM permissions.
     */
    open fun checkPermissionThen(block: () -> Unit) {
        requestAudioPermission(block)
    }

    private fun requestAudioPermission(function: () -> Unit) {
        activityRef.get()?.let {
            // A result of 0 equals PackageManager.PERMISSION_GRANTED, so the block runs at once;
            // otherwise PhotoAlbumPermissionListener runs it once access is permitted.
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

    /**
     * uploaderListener is initialized during construction, after the init block. It is only read
     * when uploadFile sets up an uploader.
     */
    private val uploaderListener = object : BDVideoUploaderListener {
        override fun getStringFromExtern(type: Int): String {
            return ""
        }

        override fun onNotify(type: Int, value: Long, info: BDVideoInfo?) {
            when (type) {
                // Type 0 is treated as success. The page receives
                // {"data":[{"mediaType":"audio","vid":…,"videoMetaInfo":{…}}]} through onData, and
                // videoMetaInfo is left out when the uploader gives none.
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
                    fileSelectedCallback.onData(dataArray)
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

                // Type 2 is treated as failure and reports UPLOAD_FAIL through onError. The event
                // carries an empty video id.
                2 -> {
                    // 上传失败
                    fileSelectedCallback.onError(
                        CrossPlatformErrors.ErrorCode.UPLOAD_FAIL,
                        "uploadFail"
                    )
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

        // This listener checks the network against the application context rather than the
        // activity, so it does not depend on the weak reference.
        override fun videoUploadCheckNetState(info: Int, netType: Int): Int {
            // 是否有网络
            return if (NetworkUtils.isNetworkAvailable(AppContextManager.getApplicationContext())) 1 else 0
        }

        override fun onUploadVideoStage(stage: Int, timestamp: Long) {
        }
    }

    /**
     * The class is nested, not inner, so it takes the upload method explicitly. As a nested class
     * it can still reach the method's private payload fields and callback.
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
                // A refusal reports "uploadFailed" with code -1 and the shared payload through
                // onResult, matching the audio path's other reports.
                method.apply {
                    errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                    resultData.put("data", errorData)
                    fileSelectedCallback.onResult(
                        -1,
                        "uploadFailed",
                        resultData
                    )
                }
            }
        }
    }

    /**
     * quickRedirect is null unless set from elsewhere, and every PatchProxy.proxy call in this
     * class receives it.
     */
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
