/*
 * Lets a Bullet container pick media from the device gallery, reports the chosen items and starts
 * their upload. init first stores the JSON parameters in the fields, then checks storage
 * permission, asking for it when missing, and only then opens the media chooser. When the chooser
 * hands back its intent, the chosen paths are sorted into images and videos on an IO thread, and
 * each path is given a random UUID. The item list is then posted to callback.onSuccess on the main
 * thread. Images and videos go to MultimediaUploadMethod with the credentials from the parameters
 * unless isInterceptUpload was set. Failures and cancels reach callback.onFailure with code 0.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.multimedia

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApi
import com.bytedance.lifeservice.crm.mediachooser_api.MediaChooserApiProvider
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.multimedia_api.CommonConstant
import com.bytedance.lifeservice.crm.multimedia_api.MediaFileUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.utils.permission.PermissionChecker
import java.lang.ref.WeakReference
import java.util.UUID
import org.json.JSONObject

class MediaUploadMethod(private val activityRef: WeakReference<Activity>, val callback: ResultCallback) : MediaUploadBridge {
    companion object {
        val TAG: String = this.javaClass.simpleName
    }

    /**
     * Holds CommonConstant.MediaType values from the "mediaTypes" array. parseParams only appends
     * to it, so repeated calls on one instance add to the values already there.
     */
    private var mediaTypes: MutableList<Int> = mutableListOf()
    private var uploadTokenType: Int? = null
    private var imageSingleUpload: Boolean = false
    private var maxMediaSelectCount: Int? = null
    private var videoMaxDurationMs: Int? = null
    private var videoMaxSizeBytes: Int? = null
    private var videoSliceSize: Int? = null
    private var videoTranTimeOut: Int? = null
    private var imageMaxSizeBytes: Int? = null
    private var mediaSourceType: Int? = null
    private var accessKey: String? = null
    private var secretKey: String? = null
    private var sessionToken: String? = null
    private var serviceId: String? = null
    private var spaceName: String? = null
    private var interceptUpload: Boolean = false
    private var cancelVideoUploadTasks: MutableList<String> = mutableListOf()

    /**
     * Parsing must come first because the chooser config and the upload parameters are read from
     * the fields. If the activity is already gone, "uploadFailed" is reported and no chooser
     * opens.
     */
    override fun init(container: IBulletContainer?, params: JSONObject) {
        parseParams(params)
        if (activityRef.get() != null) {
            checkPermissionAndOpen(container)
        } else {
            callback.onFailure(0, "uploadFailed")
        }
    }

    /**
     * Logs and returns true for any request. The chosen media arrive through the callback that
     * openChooser registers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        LsLog.debug(TAG, "onActivityResult")
        return true
    }

    private fun openChooser(bulletContainer: IBulletContainer?) {
        val activity = activityRef.get() ?: return

        // Fields that are null fall back to 0. When only images are allowed, the file size cap is
        // imageMaxSizeBytes. Otherwise it is the larger limit, so with both types at the defaults
        // it is max(31457280, 262144000) = 262144000.
        val config = ImageChooserConfig.Builder.create()
                .withGridColumns(4)
                .withSingleChoice(true)
                .withSingleMaxCount(this.maxMediaSelectCount ?: 0)
                .withMaxVideoSize(this.videoMaxSizeBytes ?: 0)
                .withVideoMaxDuration(this.videoMaxDurationMs ?: 0)
                .withMaxFileSize(if (mediaTypes.contains(CommonConstant.MediaType.IMAGE.value) && !mediaTypes.contains(CommonConstant.MediaType.VIDEO.value))
                        this.imageMaxSizeBytes ?: 0 else maxOf(this.imageMaxSizeBytes ?: 0, this.videoMaxSizeBytes ?: 0))
                .withShowCamera(false)
                .build()

        val isSelectImage = mediaTypes.contains(CommonConstant.MediaType.IMAGE.value)
        val isSelectVideo = mediaTypes.contains(CommonConstant.MediaType.VIDEO.value)

        // Replaces the builder's 4 columns: both types keep 4, images only give 1 and videos only
        // give 2. A list with neither type keeps 4.
        if (isSelectImage && isSelectVideo) {
            config.setGridColumns(4)
        } else if (isSelectImage) {
            config.setGridColumns(1)
        } else if (isSelectVideo) {
            config.setGridColumns(2)
        }

        // Each step is a safe call. If getChooser returns null, nothing opens and no callback
        // fires. The request code 4096 is set last.
        MediaChooserApiProvider.INSTANCE.getChooser(activity, "//mediachooser/chooser")
                ?.setMultiSelect(false)
                ?.setConfig(config)
                ?.setActivityCallback(true, object : MediaChooserApi.ActivityResultCallback {
                    override fun onIntentReady(chooserActivity: Activity?, fragment: Fragment?, intent: Intent?) {
                        intent?.let {
                            // Sorting the paths and starting the uploads run off the main thread.
                            // Only the success report is posted back to the main thread.
                            LsThreadPool.postIO {
                                val mediaList = it.getStringArrayListExtra("extra_images")
                                LsLog.debug(TAG, "mediaList: $mediaList")
                                // A null or empty list is reported as "uploadFailed", and no
                                // upload starts.
                                if (mediaList == null || mediaList.size == 0) {
                                    callback.onFailure(0, "uploadFailed")
                                    return@postIO
                                }

                                val mediaInfoList = mutableListOf<MediaParams>()
                                // Holds only image UUIDs. Below, it serves only to test whether
                                // any image was chosen.
                                val imagePathUUIDPairList = mutableListOf<String>()

                                val imageMediaInfoList: MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>()
                                val videoMediaInfoList: MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>()

                                // The same fresh UUID goes into the reported item and into the
                                // upload pair, which ties each item to its upload. A path that is
                                // neither image nor video keeps a null mediaType and joins no
                                // upload list.
                                mediaList.forEach { mediaPath ->
                                    val uuid = UUID.randomUUID().toString()
                                    var mediaType: CommonConstant.MediaType? = null
                                    if (MediaFileUtils.isImagePath(mediaPath)) {
                                        imageMediaInfoList.add(Pair(uuid, mediaPath))
                                        imagePathUUIDPairList.add(uuid)
                                        mediaType = CommonConstant.MediaType.IMAGE
                                    } else if (MediaFileUtils.isVideoPath(mediaPath)) {
                                        videoMediaInfoList.add(Pair(uuid, mediaPath))
                                        mediaType = CommonConstant.MediaType.VIDEO
                                    }

                                    createMediaInfo(uuid, mediaPath, mediaType)?.let { mediaInfoList.add(it) }
                                }

                                // Posted to the main thread while this IO thread goes on to start
                                // the uploads without waiting. The items are therefore reported
                                // whatever the uploads later do.
                                LsThreadPool.postMain {
                                    callback.onSuccess(JSONObject().apply {
                                        put("items", mediaInfoList)
                                    })
                                }

                                // start upload
                                if (imagePathUUIDPairList.isNotEmpty() && !interceptUpload) {

                                    // The activity must be a LifecycleOwner, or this cast throws.
                                    // Its lifecycle and the image credentials travel with the UUID
                                    // and path pairs.
                                    MultimediaUploadMethod.uploadImages(bulletContainer, imageMediaInfoList, (activity as LifecycleOwner).lifecycle, activity, JSONObject().apply {
                                        put("uploadTokenType", uploadTokenType)
                                        put("imageSingleUpload", imageSingleUpload)
                                        put("accessKey", accessKey)
                                        put("secretKey", secretKey)
                                        put("sessionToken", sessionToken)
                                        put("serviceID", serviceId)
                                    })
                                }

                                if (videoMediaInfoList.isNotEmpty() && !interceptUpload) {
                                    // Splits the pairs into two lists kept in the same order, so
                                    // index i of the UUID list and of the path list refer to the
                                    // same video.
                                    MultimediaUploadMethod.uploadVideos(bulletContainer, videoMediaInfoList.map {
                                        it.first
                                    }, videoMediaInfoList.map {
                                        it.second
                                    }, activity, JSONObject().apply {
                                        put("accessKey", accessKey)
                                        put("secretKey", secretKey)
                                        put("sessionToken", sessionToken)
                                        put("serviceID", serviceId)
                                        put("spaceName", spaceName)
                                        put("videoSliceSize", videoSliceSize)
                                        put("videoTranTimeOut", videoTranTimeOut)
                                    })
                                }
                            }
                        }

                        // A null intent is reported as "uploadFailed". The chooser activity is
                        // finished whether or not an intent came back.
                        intent ?: callback.onFailure(0, "uploadFailed")
                        chooserActivity?.finish()
                    }

                    override fun handleActivityResult(activity: Activity?, fragment: Fragment?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                        // Only RESULT_CANCELED reports "uploadCancel". Other result codes add
                        // nothing here, and the result always counts as handled.
                        if (resultCode == Activity.RESULT_CANCELED) { // cancel
                            callback.onFailure(0, "uploadCancel")
                        }
                        return true
                    }
                })
                ?.setRequestCode(4096)
    }

    /**
     * Turns caller units into the units the chooser uses. Duration goes from seconds to
     * milliseconds: the default 900 s gives 900000 ms. Video size goes from MB to bytes: the
     * default 250 gives 262144000. Sizes of 2048 MB or more exceed the Int range in this
     * multiplication and wrap.
     */
    fun parseParams(params: JSONObject) {
        uploadTokenType = params.optInt("uploadTokenType", 0)
        imageSingleUpload = params.optBoolean("imageSingleUpload", false)
        maxMediaSelectCount = params.optInt("maxMediaSelectCount", 9)
        videoMaxDurationMs = params.optInt("videoMaxDuration", 15 * 60) * 1000
        videoMaxSizeBytes = params.optInt("videoMaxSize", 250) * 1024 * 1024
        videoSliceSize = params.optInt("videoSliceSize", 500)
        // With no default given, a missing key yields 0.
        videoTranTimeOut = params.optInt("videoTranTimeOut")
        // The default 30 MB gives 31457280 bytes. This value is passed to withMaxFileSize (which
        // caps videos too, so unless only images may be chosen it is at least videoMaxSizeBytes), and
        // videoMaxSizeBytes is passed to withMaxVideoSize.
        imageMaxSizeBytes = params.optInt("imageMaxSize", 30) * 1024 * 1024
        mediaSourceType = params.optInt("mediaSourceType")
        // The try covers only the two arrays. If it fails, the error is logged, the entries added
        // before the failure stay, and the fields after the try are still read.
        try {
            params.optJSONArray("mediaTypes")?.let { array ->
                for (index in 0 until array.length()) {
                    mediaTypes.add(array.optInt(index))
                }
            }
            // Entries are read with optString, so numbers in this array are stored as their text.
            params.optJSONArray("cancelVideoUploadTask")?.let { array ->
                for (index in 0 until array.length()) {
                    cancelVideoUploadTasks.add(array.optString(index))
                }
            }
        } catch (e: Exception) {
            LsLog.debug(TAG, "parse mediaTypes & mediaTypes error, error info : ${e}")
        }
        // A missing key leaves the field null. The credentials are forwarded unchanged in the
        // upload parameters.
        accessKey = params.optString("accessKey", null)
        secretKey = params.optString("secretKey", null)
        sessionToken = params.optString("sessionToken", null)
        serviceId = params.optString("serviceID", null)
        spaceName = params.optString("spaceName", null)
        // When this is true, the items are still reported but neither upload is started.
        interceptUpload = params.optBoolean("isInterceptUpload", false)
    }

    /**
     * If the activity is gone, nothing happens and no callback fires. Otherwise permission that is
     * already granted opens the chooser at once.
     */
    private fun checkPermissionAndOpen(container: IBulletContainer?) {
        val activity = activityRef.get() ?: return
        if (PermissionChecker.checkStoragePermission(activity) == PackageManager.PERMISSION_GRANTED) {
            openChooser(container)
        } else {
            requestStoragePermission(container)
        }
    }

    private fun requestStoragePermission(bulletContainer: IBulletContainer?) {
        activityRef.get()?.let {
            // On grant, the chooser opens. On denial, "uploadCancel" is reported, the same message
            // a cancelled chooser gives.
            PermissionManager2.requestPermissionWithCallbacks(it, PermissionParam.Permission.STORAGE, "相册", {
                openChooser(bulletContainer)
            }, {
                callback.onFailure(0, "uploadCancel")
                LsLog.debug(TAG, "no album permission")
            })
        }
    }
}
