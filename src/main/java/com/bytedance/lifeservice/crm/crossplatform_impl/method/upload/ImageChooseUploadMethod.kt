/*
 * Runs an image pick-and-upload bridge call: handle stores the request options and, after storage
 * permission, opens either the system album for one image or ImageChooseUploadActivity for
 * several. A single pick returns through onActivityResult, sometimes after a convert-and-crop
 * round trip, and its upload result arrives in handleMsg. Multiple picks arrive in uploadImages,
 * where each file gets its own indexed handler and shared atomic counters decide when all uploads
 * have settled. Both paths end in sendResult, which builds a JSON array with base64 thumbnails off
 * the main thread and reports through the UploadResultCallback. responseJson, errorData and
 * uploadInfo are reused fields, so keys set by one step stay in later reports.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.text.TextUtils
import bolts.Task
import com.bytedance.android.ktx.res.ResourceUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.common.utility.collection.WeakHandler.IHandler
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.method.UploadResultCallback
import com.bytedance.lifeservice.crm.crossplatform_impl.method.dialog.MediaPickerDialog
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.ImagePathHelper
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.netrequest.legacy.ApiServerException
import com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity
import com.bytedance.lifeservice.crm.uploader.UploadImageUri
import com.bytedance.lifeservice.crm.uploader.UploadManager
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.PermissionUtils
import com.bytedance.lifeservice.crm.utils.image.ImageUtils
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.base.utils.CollectionUtils2
import com.ss.android.ugc.aweme.common.MobClickHelper
import com.ss.android.ugc.aweme.app.event.EventMapBuilder
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.Base64FileUtils
import bytedance.io.FileSizeHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds the state of one bridge call; contextRef is weak, so the steps that need the Activity read
 * it through get() and handle null.
 */
class ImageChooseUploadMethod(
    private val contextRef: WeakReference<Activity>,
    private val upLoadDialog: MediaPickerDialog,
    private val onFileSelected: UploadResultCallback
) : UploadBridge, ImageChooseUploadListener, IHandler {

    companion object {
        /**
         * Passed as the redirect object to every PatchProxy.proxy check in this class; each method
         * returns early, or returns the proxy's result, when that check reports isSupported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Set from isNeedCut in handle; when true, a single picked image is converted and sent to the
     * crop screen before it is uploaded, instead of being uploaded directly.
     */
    private var isNeedCut: Boolean = false
    /**
     * Minimum crop size passed to the crop launcher; optInt gives 0 when the key is absent.
     */
    private var minImageWidth: Int = 0
    private var minImageHeight: Int = 0
    /**
     * Must be non-null by the time an upload starts, since every upload path reads it with !!.
     */
    private var uploadConfig: JSONObject? = null
    /**
     * Sent to the chooser activity as maxSelectNum; only the multi-select path uses it.
     */
    private var maxSelectNum = 1 //默认可选择1张
    private var source = ""
    /**
     * Chooses the flow in handle: true opens the multi-image chooser, false the system album.
     */
    private var isMultiSelect = false
    private var enterFrom = ""
    /**
     * Target width for resizeImage in the multi-file path and the value passed to
     * UploadManager.onUploadFinished; defaults to 216.
     */
    private var imageWidth = 0
    private var needResize = true  //图片上传时是否需要压缩
    private var uploadImagePath: String? = null
    private var uploadType = 0
    private var extra: String? = null //额外上传字段
    /**
     * Compared with the file size in KB, so the limit is in KB too; only the album branch of
     * onActivityResult checks it.
     */
    private var maxFileSize = -1L //默认-1，对上传文件大小不做限制
    /**
     * Set by uploadImages; its size is the total every per-file handler waits for, and its indexes
     * match mIHandlerList and the keys of mAvatarUriList.
     */
    private lateinit var mFileNameList: List<String>
    /**
     * Successful per-file results keyed by the file's index, so the final list can be rebuilt in
     * pick order.
     */
    private lateinit var mAvatarUriList: HashMap<Int, UploadImageUri>
    /**
     * Success and failure counts across the per-file handlers; their sum reaching the file count
     * marks the end of a multi upload.
     */
    private lateinit var mMultiUploadSuccessNum: AtomicInteger
    private lateinit var mMultiUploadFailNum: AtomicInteger
    /**
     * One handler per file index, built by initIHandlers before any upload starts.
     */
    private lateinit var mIHandlerList: MutableList<IHandler>

    /**
     * Crop box height divided by width; stays 1.0 unless both crop ratio values are non-zero.
     */
    private var cropRatio = 1.0f
    /**
     * Diagnostic info attached under jsb_info: size limit, upload size, error reason and, on
     * success, the first url and uri.
     */
    private var uploadInfo = JSONObject()
    /**
     * Response object reused by every report; data and jsb_info are overwritten on each send.
     */
    private var responseJson = JSONObject()
    private var errorData = JSONObject()
    /**
     * Path or URI string of the current single image; the crop path converts it and handleMsg
     * reports it as the file name.
     */
    private var filePath = ""
    /**
     * Set by cancel; checked by the per-file handlers, the all-failed check in uploadImages and
     * the sendResult continuation.
     */
    private var cancelled = false
    /**
     * Completion callback for the multi-file path, set by uploadImages and cleared by
     * clearCallback.
     */
    private var onAllFinished: (() -> Unit)? = null

    override fun handle(params: JSONObject, e2eProcessMode: Boolean) {
        // When the PatchProxy check reports isSupported, the call is handled there and nothing
        // below runs; the Boolean is passed as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any?>(params, (if (e2eProcessMode) 1 else 0).toByte()), this, changeQuickRedirect, false, 3815).isSupported) return
        uploadConfig = params.optJSONObject("uploadConfig")
        maxSelectNum = params.optInt("maxSelectNum", 1)
        source = params.optString("source", "")
        isMultiSelect = params.optBoolean("isMultiSelect", false)
        enterFrom = params.optString("from", "")
        imageWidth = params.optInt("image_width", 216)
        needResize = params.optBoolean("need_resize", true)
        // optString returns an empty string, not null, for a missing key, so uploadImagePath and
        // extra are non-null after these reads.
        uploadImagePath = params.optString("upload_image_path")
        uploadType = params.optInt("upload_type")
        extra = params.optString("extra")
        maxFileSize = params.optLong("maxFileSize", -1L)
        // Without a live Activity nothing is launched and no callback is made.
        if (contextRef.get() == null) return
        // The picker is launched before the crop options below are read; those options are only
        // used later, when onActivityResult handles the picked image.
        if (isMultiSelect) {
            requestImageChooserPermission(contextRef.get()!!)
        } else {
            requestGalleryPermission(contextRef.get()!!)
        }

        //图片选择+裁切相关参数
        isNeedCut = params.optBoolean("isNeedCut", false)
        minImageWidth = params.optInt("minImageWidth")
        minImageHeight = params.optInt("minImageHeight")
        val cropRatioWidth: Int = params.optInt("cropRatioWidth", 0)
        val cropRatioHeight: Int = params.optInt("cropRatioHeight", 0)
        // The product is zero when either value is 0, and absent keys default to 0, so the default
        // 1.0 is kept and no division by zero happens; for example, width 4 and height 3 give
        // 0.75.
        if (cropRatioWidth * cropRatioHeight != 0) {
            cropRatio = 1.0f * cropRatioHeight / cropRatioWidth
        }
    }


    /**
     * Opens the system album for one image with request code 10003, which onActivityResult handles
     * in its general branch; storage permission is requested first when it is missing.
     */
    private fun requestGalleryPermission(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 3821).isSupported) return
        if (PermissionUtils.hasPermissions(
                activity,
                PermissionParam.Permission.STORAGE.permissionList
            )
        ) {
            //获取相册
            ContentStreamUtil.openAlbum(activity, null, 10003)
        } else {
            // When getService returns null, the ?. call skips the request, so neither callback
            // runs.
            val depend = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            depend?.requestPermission(activity, PermissionParam.Permission.STORAGE, "相册", {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3810).isSupported) return@requestPermission
                //获取相册
                ContentStreamUtil.openAlbum(activity, null, 10003)
            }, {
                // Denial shows a toast and reports failure with code -1, unlike the 0 used by the
                // other failure reports.
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3811).isSupported) return@requestPermission
                DmtToast.makeNeutralToast(
                    activity.applicationContext,
                    activity.getString(R.string.permission_need_storage)
                ).show()
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,need storage permission")
                responseJson.put("data", errorData)
                onFileSelected.onFailed(-1, "uploadFailed", responseJson)
            })
        }
    }

    /**
     * Same permission flow as requestGalleryPermission, but a grant leads to the multi-image
     * chooser instead of the album.
     */
    private fun requestImageChooserPermission(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 3818).isSupported) return
        if (PermissionUtils.hasPermissions(
                activity,
                PermissionParam.Permission.STORAGE.permissionList
            )
        ) {
            launchImageChooser(activity)
        } else {
            val depend = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            depend?.requestPermission(activity, PermissionParam.Permission.STORAGE, "相册", {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3812).isSupported) return@requestPermission
                launchImageChooser(activity)
            }, {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3813).isSupported) return@requestPermission
                DmtToast.makeNeutralToast(
                    activity.applicationContext,
                    activity.getString(R.string.permission_need_storage)
                ).show()
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,need storage permission")
                responseJson.put("data", errorData)
                onFileSelected.onFailed(-1, "uploadFailed", responseJson)
            })
        }
    }

    /**
     * Starts ImageChooseUploadActivity with the selection limit and entry source and logs an
     * enter_image_choose event. It then stores this instance in the activity's static listener
     * field, in the ImageChooseUploadListener role whose uploadImages handles the chosen files.
     */
    private fun launchImageChooser(activity: Activity) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                3822
            ).isSupported
        ) return
        val intent = Intent(activity, ImageChooseUploadActivity::class.java)
        intent.putExtra("maxSelectNum", maxSelectNum)
        intent.putExtra("enter_from", enterFrom)
        activity.startActivity(intent)
        MobClickHelper.onEventV3(
            "enter_image_choose",
            EventMapBuilder().appendParam("enter_from", enterFrom).builder()
        )
        ImageChooseUploadActivity.listener = this
    }

    override fun release() {

    }

    /**
     * Handles two kinds of result. Request code 10004 is the crop screen returning a cropped file,
     * which is uploaded directly; any other code is treated as the album pick, which is
     * size-checked and then either sent to crop or uploaded. Every branch returns true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(requestCode, resultCode, data),
            this,
            changeQuickRedirect,
            false,
            3825
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }

        // 10004 is the request code given to CropLauncher below, so this branch receives the
        // cropped image.
        if (requestCode == 10004) {
            // A cancelled crop or missing data falls through to the uploadCancel report below.
            if (resultCode != Activity.RESULT_CANCELED && data != null) {
                val context = AppContextManager.getApplicationContext()
                val uri: Uri? = data.data
                val fileName = ContentStreamUtil.getFilePath(
                    AppContextManager.getApplicationContext(),
                    uri
                )
                // An unresolved path or a missing file shows a toast and returns without calling
                // the callback.
                if (StringUtils.isEmpty(fileName)) {
                    UIUtils.displayToastWithIcon(
                        context,
                        R.drawable.close_popup_textpage,
                        R.string.photo_error_no_photo
                    )
                    return true
                }

                val file1 = File(fileName!!)
                if (!file1.exists()) {
                    UIUtils.displayToastWithIcon(
                        context,
                        R.drawable.close_popup_textpage,
                        R.string.photo_error_no_photo
                    )
                    return true
                }

                // Unlike the album branch, this URL gets no uid or source query parameters.
                val uploadUrl = UploadManager.getUploadUrl(uploadConfig!!, source)

                //获取大小(KB)
                val totalCount = FileSizeHelper.getFileSize(AppContextManager.getApplicationContext(), uri) / 1024
                uploadInfo.put("file_max_size", maxFileSize)
                uploadInfo.put("upload_size", totalCount)

                // Kept so handleMsg can return the cropped file path as fileName.
                filePath = fileName
                // WeakHandler routes the upload result to handleMsg on this instance.
                val handler = WeakHandler(this)
                UploadManager.uploadImage(
                    handler,
                    uploadUrl,
                    8388608,
                    fileName,
                    UploadManager.parseUploadConfig(uploadConfig!!),
                    buildExtraParams()
                )
                return true
            }
            errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
            responseJson.put("data", errorData)
            onFileSelected.onFailed(0, "uploadCancel", responseJson)
            return true
        }
        // Any other request code with data is an album pick; RESULT_CANCELED or null data becomes
        // uploadCancel at the end.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            val context = contextRef.get()
            // This branch needs the Activity for the loading dialog and the crop launch, so a
            // cleared reference is reported as failure.
            if (context == null) {
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,context is null")
                responseJson.put("data", errorData)
                onFileSelected.onFailed(0, "uploadFailed", responseJson)
                return true
            }
            val uri: Uri? = data.data
            if (uri == null || StringUtils.isEmpty(uri.toString())) {
                UIUtils.displayToastWithIcon(
                    context,
                    R.drawable.close_popup_textpage,
                    R.string.photo_error_no_photo
                )
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,uri is null")
                responseJson.put("data", errorData)
                onFileSelected.onFailed(0, "uploadFailed", responseJson)
                return true
            }
            // The content URI string is stored; it is turned into a file path only when uploading
            // or converting.
            filePath = uri.toString()
            // runCatching turns an exception from opening the stream into null, which is handled
            // the same as a null stream.
            val stream = kotlin.runCatching {
                ContentStreamUtil.openInputStream(
                    AppContextManager.getApplicationContext(),
                    uri
                )
            }.getOrNull()
            if (stream == null) {
                UIUtils.displayToastWithIcon(
                    context,
                    R.drawable.close_popup_textpage,
                    R.string.photo_error_no_photo
                )
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,stream is null")
                responseJson.put("data", errorData)
                onFileSelected.onFailed(0, "uploadFailed", responseJson)
                return true
            }
            //获取大小(KB)
            val totalCount = FileSizeHelper.getFileSize(AppContextManager.getApplicationContext(), uri) / 1024
            uploadInfo.put("file_max_size", maxFileSize)
            uploadInfo.put("upload_size", totalCount)
            uploadInfo.put("before_crop_size", totalCount)
            // The size check runs only when a limit is set. For example, maxFileSize 2048 and a
            // 2441 KB image fail here with a one-element JSONArray carrying both sizes, sent
            // instead of responseJson.
            if (maxFileSize != -1L && totalCount > maxFileSize) {// 如果大小有限制
                val results = JSONArray()
                val result = JSONObject()
                result.put("maxFileSize", maxFileSize)
                result.put("fileSize", totalCount)
                result.put(
                    "slardar_msg",
                    "JSB_FAILED_1: uploadFailedImageExceedMaxSize"
                )
                results.put(result)
                onFileSelected.onFailed(
                    0,
                    "uploadFailedImageExceedMaxSize",
                    results
                )
                return true
            }
            // Crop path: convertImage runs on a background thread, then the crop screen starts on
            // the UI thread with request code 10004, so the cropped file comes back through the
            // first branch of this method.
            if (isNeedCut) {
                val task = Task.callInBackground {
                    val convertProxyResult = PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 3828)
                    if (convertProxyResult.isSupported) {
                        return@callInBackground convertProxyResult.result as String
                    }
                    UploadManager.convertImage(filePath)
                }
                task.continueWith({ task ->
                    val cropProxyResult = PatchProxy.proxy(arrayOf<Any?>(task), this, changeQuickRedirect, false, 3809)
                    if (cropProxyResult.isSupported) {
                        return@continueWith cropProxyResult.result
                    }
                    // When the task reports completion, the converted path is handed to the crop
                    // screen; otherwise the task error is logged.
                    if (task.isCompleted()) {
                        CropActivity.CropLauncher.start(
                            context,
                            task.result as String,
                            false,
                            cropRatio,
                            ResourceUtils.dipToIntPx(16),
                            10004,
                            minImageWidth,
                            minImageHeight,
                            true,
                            10004
                        )
                    } else {
                        LsLog.error(
                            "PickPhotoUploadFeature",
                            "convertImagePage Failed",
                            task.error
                        )
                    }
                    Unit
                }, Task.UI_THREAD_EXECUTOR)
                return true
            }
            // Direct upload: the URL gets uid and source query parameters, a loading dialog is
            // shown, and handleMsg hides it when the result arrives.
            val builder =
                UrlBuilder(UploadManager.getUploadUrl(uploadConfig!!, source))
            builder.addParam("uid", com.bytedance.applog.a_2.l())
            builder.addParam("source", source)
            val url = builder.build()
            upLoadDialog.showLoading(context)
            // ImageUtils.getImagePath turns the stored URI string back into a path for the
            // uploader.
            val path = ImageUtils.getImagePath(Uri.parse(filePath))
            val handler = WeakHandler(this)
            UploadManager.uploadImage(
                handler,
                url,
                8388608,
                path,
                UploadManager.parseUploadConfig(uploadConfig!!),
                buildExtraParams()
            )
            return true
        }
        // Reached for RESULT_CANCELED or null data on the album request.
        errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
        responseJson.put("data", errorData)
        onFileSelected.onFailed(0, "uploadCancel", responseJson)
        return true
    }

    /**
     * Receives the single-image upload result through WeakHandler. An ApiServerException means a
     * server error, an UploadImageUri with a non-empty urlList is success, and anything else is
     * reported as a network error. The loading dialog is hidden first in every case.
     */
    override fun handleMsg(msg: Message?) {
        if (PatchProxy.proxy(arrayOf<Any?>(msg), this, changeQuickRedirect, false, 3830).isSupported) return
        upLoadDialog.hideLoading()
        val context = contextRef.get()
        if (context == null || msg == null) {
            // This failure carries no response JSON.
            onFileSelected.onFailed(0, "uploadFailed")
            return
        }
        if (msg.obj is ApiServerException) {
            DmtToast.makeNegativeToast(
                context,
                (msg.obj as ApiServerException).errorMsg
            ).show()
            uploadInfo.put("error_reason", "server")
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,server error")
            responseJson.put("data", errorData)
            responseJson.put("jsb_info", uploadInfo)
            onFileSelected.onFailed(
                0,
                "uploadFailed",
                responseJson
            )
        } else if (msg.obj is UploadImageUri) {
            val result = msg.obj as UploadImageUri
            val data = result.data
            val originSourceInfo = data?.urlList
            // An upload result without URLs is recorded as a network failure.
            if (originSourceInfo == null || CollectionUtils.isEmpty(originSourceInfo)) {
                uploadInfo.put("error_reason", "network")
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,uri list is null")
                responseJson.put("data", errorData)
                responseJson.put("jsb_info", uploadInfo)
                onFileSelected.onFailed(
                    0,
                    "uploadFailed",
                    responseJson
                )
                return
            }

            // Only the first URL is returned; sendResult appends this single item to its list and
            // builds the JSON.
            val avatarUrl = originSourceInfo[0]
            val avatarUri = data.uri
            val responseData = UploadResponseData(
                url = avatarUrl,
                uri = avatarUri,
                fileName = filePath,
                extra = data.extra
            )
            sendResult(responseData)
        } else {
            uploadInfo.put("error_reason", "network")
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,network error")
            responseJson.put("data", errorData)
            responseJson.put("jsb_info", uploadInfo)
            onFileSelected.onFailed(0, "uploadFailed", responseJson)
        }
    }

    /**
     * Multi-file entry point: counters, the file list, the result map and one handler per index
     * are reset. Then every usable file is resized when needResize is set and uploaded with its
     * own handler. Empty names, and files whose stream cannot be opened, count as failures at
     * once, with no message.
     */
    override fun uploadImages(fileNames: List<String>?, onDone: (() -> Unit)?) {
        if (PatchProxy.proxy(arrayOf<Any?>(fileNames, onDone), this, changeQuickRedirect, false, 3823).isSupported) return
        // A null list returns without any callback.
        if (fileNames == null) return
        this.onAllFinished = onDone
        mMultiUploadSuccessNum = AtomicInteger(0)
        mMultiUploadFailNum = AtomicInteger(0)
        mFileNameList = fileNames
        mAvatarUriList = HashMap()
        // Handlers must exist before the loop, since each upload reports back through
        // mIHandlerList[i].
        initIHandlers(mFileNameList.size)
        for ((i, fileName) in mFileNameList.withIndex()) {
            if (StringUtils.isEmpty(fileName)) {
                mMultiUploadFailNum.incrementAndGet()
                continue
            }
            val stream = kotlin.runCatching {
                ContentStreamUtil.openInputStream(
                    AppContextManager.getApplicationContext(),
                    Uri.parse(fileName)
                )
            }.getOrNull()
            if (stream == null) {
                mMultiUploadFailNum.incrementAndGet()
                continue
            }
            val builder = UrlBuilder(UploadManager.getUploadUrl(uploadConfig!!, source))
            builder.addParam("uid", com.bytedance.applog.a_2.l())
            builder.addParam("source", source)
            val url = builder.build()
            var path = ImagePathHelper.getRealPath(fileName)
            // The handler at index i ties this upload's result to position i in mFileNameList.
            val handler = mIHandlerList[i]
            val weakHandler = WeakHandler(handler)
            // resizeImage gets the real path and imageWidth, and the path it returns is uploaded
            // instead.
            if (this.needResize) {
                path = UploadManager.resizeImage(
                    path,
                    File(path),
                    this.imageWidth
                )
            }
            UploadManager.uploadImage(
                weakHandler,
                url,
                8388608,
                path,
                UploadManager.parseUploadConfig(uploadConfig!!),
                buildExtraParams()
            )
        }
        // If every file failed before any upload started, no handler will run, so the all-failed
        // result is reported here; for example, 2 files with empty names give 2 failures out of 2.
        if (!cancelled && mMultiUploadFailNum.get() == mFileNameList.size) {
            onFileSelected.onFailed(0, "uploadFailedAll")
            onAllFinished?.invoke()

            UploadManager.onUploadFinished(imageWidth)
        }
    }

    /**
     * Reports uploadCancel immediately, then sets cancelled so the per-file handlers and the
     * sendResult continuation stop reporting.
     */
    override fun cancel() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                3820
            ).isSupported
        ) return
        errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
        responseJson.put("data", errorData)
        onFileSelected.onFailed(0, "uploadCancel", responseJson)
        cancelled = true
    }

    /**
     * Drops the completion callback so later finishes do not invoke it.
     */
    override fun clearCallback() {
        onAllFinished = null
    }

    /**
     * Builds the extra form fields for each upload. extra is added when non-null, and after handle
     * it is empty when the key was missing. source is the fixed text mImageSource, independent of
     * the source field that goes into the URL.
     */
    private fun buildExtraParams(): Map<String, String> {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3832)
        if (patchProxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patchProxyResult.result as Map<String, String>
        }
        val m = LinkedHashMap<String, String>()
        if (extra != null) {
            m["extra"] = extra!!
        }
        m["source"] = "mImageSource"
        return m
    }

    /**
     * Builds one IHandler per file index. Each handler ignores messages after cancel and counts
     * its upload as success or failure; the handler whose message brings the total to the file
     * count reports the outcome.
     */
    private fun initIHandlers(size: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(size),
                this,
                changeQuickRedirect,
                false,
                3829
            ).isSupported
        ) return
        mIHandlerList = ArrayList()
        for (i in 0 until size) {
            mIHandlerList.add(IHandler { msg ->
                if (PatchProxy.proxy(
                        arrayOf<Any?>(this, i, msg),
                        null,
                        changeQuickRedirect,
                        true,
                        3816
                    ).isSupported
                ) return@IHandler
                if (cancelled) return@IHandler
                // A server error shows its message when the Activity is still alive and counts as
                // a failure.
                if (msg.obj is ApiServerException) {
                    val context = contextRef.get()
                    if (context != null) {
                        DmtToast.makeNegativeToast(
                            context,
                            (msg.obj as ApiServerException).errorMsg
                        ).show()
                    }
                    mMultiUploadFailNum.incrementAndGet()
                } else {
                    if (msg.obj is UploadImageUri) {
                        val result = msg.obj as UploadImageUri
                        val data = result.data
                        // Success needs a non-empty urlList; the result is stored under index i to
                        // keep the order.
                        if (CollectionUtils2.isNotEmpty(data?.urlList)) {
                            mAvatarUriList[i] = result
                            mMultiUploadSuccessNum.incrementAndGet()
                        } else {
                            mMultiUploadFailNum.incrementAndGet()
                        }
                    } else {
                        mMultiUploadFailNum.incrementAndGet()
                    }
                }
                val incrNum = mMultiUploadFailNum.get() + mMultiUploadSuccessNum.get()
                // Reached once per batch, by the last message. With 3 files, 0 successes give
                // uploadFailedAll, 1 or 2 give uploadFailed, and 3 build the full response.
                if (incrNum == mFileNameList.size) {
                    val size = mFileNameList.size
                    val successNum = mMultiUploadSuccessNum.get()
                    if (successNum == 0) {
                        onFileSelected.onFailed(0, "uploadFailedAll")
                        onAllFinished?.invoke()

                        UploadManager.onUploadFinished(imageWidth)
                    } else if (successNum in 0 until size) {
                        onFileSelected.onFailed(0, "uploadFailed")
                        onAllFinished?.invoke()

                        UploadManager.onUploadFinished(imageWidth)
                    } else if (successNum == size) {
                        val responseDataList = ArrayList<UploadResponseData>()
                        for (j in 0 until mFileNameList.size) {
                            val originSourceInfo = mAvatarUriList[j] ?: continue
                            val data = originSourceInfo.data
                            val byteVidList = (data?.urlList) ?: continue
                            if (byteVidList.isEmpty()) {
                                continue
                            }
                            val byteVid = byteVidList[0]
                            val avatarUri = data.uri
                            val responseData = UploadResponseData(
                                url = byteVid,
                                uri = avatarUri,
                                fileName = mFileNameList[j],
                                extra = data.extra
                            )
                            responseDataList.add(responseData)
                        }
                        // A mismatch, from an entry skipped by the null or empty checks above, is
                        // reported as uploadFailed.
                        if (responseDataList.size == this@ImageChooseUploadMethod.mAvatarUriList.size) {
                            sendResult(responseDataList = responseDataList)
                        } else {
                            onFileSelected.onFailed(0, "uploadFailed")
                            onAllFinished?.invoke()

                            UploadManager.onUploadFinished(imageWidth)
                        }
                    }
                }
            })
        }
    }

    /**
     * 需要回传的上传结果数据实体
     */
    private class UploadResponseData(
        val url: String,
        val uri: String?,
        val fileName: String,
        val extra: String?
    )

    /**
     * Common final step for both paths: the single path passes responseData and the multi path
     * passes responseDataList. JSON building, which waits for thumbnails, runs in the background;
     * the report runs on the UI thread.
     */
    private fun sendResult(
        responseData: UploadResponseData? = null,
        responseDataList: ArrayList<UploadResponseData> = ArrayList()
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(responseData, responseDataList),
                this,
                changeQuickRedirect,
                false,
                3831
            ).isSupported
        ) return
        /**
         * Nothing to send is reported as a failure on the main thread.
         */
        if (responseData == null && responseDataList.size == 0) {
            LsThreadPool.postMain {
                if (PatchProxy.proxy(
                        arrayOf<Any>(),
                        this,
                        changeQuickRedirect,
                        false,
                        3814
                    ).isSupported
                ) return@postMain
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,responseData is null")
                responseJson.put("data", errorData)
                onFileSelected.onFailed(0, "uploadFailed", responseJson)
            }
            return
        }
        Task.callInBackground {
            val buildProxyResult = PatchProxy.proxy(arrayOf<Any?>(responseData, responseDataList, this), null, changeQuickRedirect, true, 3824)
            if (buildProxyResult.isSupported) {
                return@callInBackground buildProxyResult.result as JSONArray?
            }
            // The single item is appended to the default empty list, so both paths build the same
            // array shape.
            if (responseData != null) {
                responseDataList.add(responseData)
            }
            toJsonArray(responseDataList)
        }.continueWith({ task ->
            val resultProxyResult = PatchProxy.proxy(arrayOf<Any?>(this, responseData, task), null, changeQuickRedirect, true, 3817)
            if (resultProxyResult.isSupported) {
                return@continueWith resultProxyResult.result
            }
            // After cancel, neither success nor failure is reported and onAllFinished is not
            // invoked.
            if (cancelled) {
                return@continueWith null
            }
            val result = task.result
            if (result != null) {
                // Only the first item's url and uri go into uploadInfo, even for a multi upload.
                val avatarJson = result.getJSONObject(0)
                if (avatarJson != null) {
                    uploadInfo.put("url", avatarJson.optString("url", ""))
                    uploadInfo.put("uri", avatarJson.optString("uri", ""))
                }
                responseJson.put("data", result)
                responseJson.put("jsb_info", uploadInfo)
                onFileSelected.onSuccess(responseJson)
            } else {
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed,json error")
                responseJson.put("data", errorData)
                responseJson.put("jsb_info", uploadInfo)
                onFileSelected.onFailed(0, "uploadFailed", responseJson)
            }
            // onAllFinished and onUploadFinished follow only the multi path, which is marked by a
            // null responseData.
            if(responseData == null){
                onAllFinished?.invoke()

                UploadManager.onUploadFinished(imageWidth)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Builds one JSON object per item with url and uri when non-empty, a base64 thumbnail, extra
     * and feature album-image. Runs on the background task from sendResult, since it blocks on
     * each thumbnail.
     */
    private fun toJsonArray(responseDataList: List<UploadResponseData>): JSONArray? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(responseDataList), this, changeQuickRedirect, false, 3826)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as JSONArray?
        }
        val jsonArray = JSONArray()
        try {
            for (responseData in responseDataList) {
                val avatarJSON = JSONObject()
                if (!TextUtils.isEmpty(responseData.url)) {
                    avatarJSON.put("url", responseData.url)
                }
                if (!TextUtils.isEmpty(responseData.uri)) {
                    avatarJSON.put("uri", responseData.uri)
                }

                // A thumbnail size of 216 by 384 is passed to createThumbnail for each file name.
                val callable =
                    UploadManager.createThumbnail(responseData.fileName, 216, 384)
                // An interrupted wait is only printed; the item is still added with whatever
                // result the task holds.
                try {
                    callable.waitForCompletion()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                var ret: String? = ""
                try {
                    // A null thumbnail result is passed as an empty path, and an IOException keeps
                    // ret as the empty string, so the item is still added.
                    ret = Base64FileUtils.encodeFile(callable.result ?: "")
                } catch (ignored: IOException) {
                }
                avatarJSON.put("base64", ret)
                avatarJSON.put("extra", responseData.extra)
                avatarJSON.put("feature", "album-image")
                jsonArray.put(avatarJSON)
            }
        } catch (e: JSONException) {
            return null
        }
        return jsonArray
    }

}
