/*
 * Lets a bridge caller pick one or several images, optionally crop a single one, upload them and
 * receive their URLs plus a small encoded preview through FileSelectedCallback. onParamsReceived
 * stores the options and routes the request: a single pick goes through the system album and
 * returns in onImageResult, while a multiple pick opens ImageChooseUploadActivity, which reaches
 * this handler through its static uploadListener. Single uploads reply to handleMsg, multiple
 * uploads reply to per-index handlers built by initHandlers, and both successful paths end in
 * uploadAndReport. resultData, errorData and uploadInfo are instance fields shared by every path,
 * so keys written in one step remain in later reports from the same handler.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Message
import android.text.TextUtils
import androidx.core.content.ContextCompat
import bolts.Continuation
import bolts.Task
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.ies.dmt.ui.toast.DmtToast
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.method.upload.ImageChooseUploadActivity
import com.bytedance.lifeservice.crm.crossplatform_impl.method.upload.ImageUploadListener
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.ImagePathResolver
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam.Permission
import com.bytedance.lifeservice.crm.model.PermissionParam.PermissionStatus
import com.bytedance.lifeservice.crm.netrequest.legacy.ApiServerException
import com.bytedance.lifeservice.crm.uikit.profile.ui.CropActivity
import com.bytedance.lifeservice.crm.utils.UrlParamsAppender
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.file.UriPathResolver
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.permission.Permissions
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Picks images from the album (single or multiple selection), uploads them and reports
 * the result through [onFileSelected].
 */
class ImageUploadHandler(
    private val contextRef: WeakReference<Activity>,
    private val upLoadDialog: UploadLoadingDialog.UploadDialogBuilder,
    private val onFileSelected: FileSelectedCallback,
) : WeakHandler.IHandler, MerchantUploadCallback, ImageUploadListener {
    /**
     * Read only after the pick has started: onImageResult uses it to decide whether an album image
     * goes to CropActivity before upload.
     */
    private var cropEnabled = false
    private var minImageWidth = 0
    private var minImageHeight = 0
    private var multiSelect = false
    private var imageWidth = 0
    private var needResize = true
    private var uploadImagePath: String? = null
    private var uploadType = 0
    private var extra: String? = null
    /**
     * -1 disables the size check in onImageResult; any other value is compared with the size
     * reported as upload_size.
     */
    private var maxFileSize: Long = -1
    private var queryParams: JSONObject? = null
    /**
     * Successful multi-upload responses keyed by file index, so results can be put back in
     * selection order even when replies arrive out of order. Like the other lateinit fields here,
     * it is set in startUpload, which must run before any per-index handler fires.
     */
    private lateinit var mAvatarUriList: HashMap<Int, UploadImageUri>
    private lateinit var mFileNameList: List<String>
    /**
     * The success and fail counters together count finished files; the reply that makes their sum
     * equal mFileNameList.size decides the final outcome.
     */
    private lateinit var mMultiUploadSuccessNum: AtomicInteger
    private lateinit var mMultiUploadFailNum: AtomicInteger
    /**
     * One handler per file index, created by initHandlers, so each upload reply can be tied to the
     * file that produced it.
     */
    private lateinit var mIHandlerList: MutableList<WeakHandler.IHandler>
    /**
     * Completion hook passed to startUpload; called once the multi upload has been reported, and
     * cleared by onRelease.
     */
    private var onFinished: (() -> Unit)? = null
    private var maxSelectNum = 1
    private var source = ""
    private var enterFrom = ""

    private var filePath = ""

    /**
     * Diagnostic details (sizes, error_reason, url, uri) attached to reports under the key
     * jsb_info.
     */
    private var uploadInfo = JSONObject()

    /**
     * Its data entry holds either errorData or the uploaded images' JSON array, depending on the
     * outcome.
     */
    private var resultData = JSONObject()
    private var errorData = JSONObject()

    override fun onParamsReceived(params: JSONObject, triggerByJsb: Boolean) {
        maxSelectNum = params.optInt("maxSelectNum", 1)
        source = params.optString("source", "")
        multiSelect = params.optBoolean("isMultiSelect", false)
        enterFrom = params.optString("from", "")
        // Used both as the resize target for multi uploads and as the argument to cleanTempImages.
        imageWidth = params.optInt("image_width", 216)
        needResize = params.optBoolean("need_resize", true)
        uploadImagePath = params.optString("upload_image_path")
        uploadType = params.optInt("upload_type")
        extra = params.optString("extra")
        maxFileSize = params.optLong("maxFileSize", -1)

        queryParams = params.optJSONObject("queryParams")

        // If the activity is gone, nothing is picked, no callback fires and the crop options below
        // are never read.
        val activity = contextRef.get() ?: return

        // Multiple selection uses the in-app chooser; single selection uses the system album so
        // the result returns through onImageResult.
        if (multiSelect) {
            checkStoragePermission(activity)
        } else {
            requestAlbumPermission(activity)
        }

        cropEnabled = params.optBoolean("isNeedCut", false)
        minImageWidth = params.optInt("minImageWidth")
        minImageHeight = params.optInt("minImageHeight")
        val cropRatioWidth = params.optInt("cropRatioWidth", 0)
        val cropRatioHeight = params.optInt("cropRatioHeight", 0)
        // The product is non-zero only when both sides are non-zero; for cropRatioWidth 4 and
        // cropRatioHeight 3, cropRatio becomes 3 / 4 = 0.75, otherwise it keeps its default of
        // 1.0.
        if (cropRatioWidth * cropRatioHeight != 0) {
            cropRatio = cropRatioHeight * 1.0f / cropRatioWidth
        }
    }

    /**
     * Opens the album at once when WRITE_EXTERNAL_STORAGE is already granted; otherwise asks the
     * ILsCrossPlatformDepend service for the PHOTOALBUM permissions and continues in
     * PermissionResultCallback.
     */
    private fun requestAlbumPermission(activity: Activity) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            ContentStreamUtil.openAlbum(activity, null, REQUEST_CODE_GALLERY_SINGLE)
        } else {
            val depend = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            depend.requestPermission(
                activity,
                Permission.PHOTOALBUM.permissionList,
                PermissionResultCallback(activity, this)
            )
        }
    }

    /**
     * Nested rather than inner, so it receives the handler explicitly and uses it to reach the
     * shared result fields and the caller's callback.
     */
    class PermissionResultCallback(private val activity: Activity, private val handler: ImageUploadHandler) :
        PermissionCallback {
        override fun onResult(permissionStatus: PermissionStatus) {
            if (permissionStatus == PermissionStatus.PERMITTED) {
                // Uses the same request code as the direct path, so the album result is handled
                // identically in onImageResult.
                ContentStreamUtil.openAlbum(activity, null, REQUEST_CODE_GALLERY_SINGLE)
            } else {
                handler.showPermissionRationale(activity, Permission.PHOTOALBUM)
                // Code -1 appears only in the two permission-denied branches; the other failure
                // and cancel reports use 0.
                handler.errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                handler.resultData.put("data", handler.errorData)
                handler.onFileSelected.onFileSelectedResult(
                    -1,
                    "uploadFailed", handler.resultData
                )
            }
        }
    }


    /**
     * Explains why storage access is needed; OK asks the depend service to check the permission
     * again, Cancel only dismisses the dialog.
     */
    private fun showPermissionRationale(
        activity: Activity,
        permissionParam: Permission,
    ) {
        val message =
            activity.resources.getString(R.string.permission_storage_tip)
        PermissionDialogHelper.showPermissionDialog(
            activity,
            permissionParam.permissionList,
            activity.resources.getString(R.string.permission_request),
            message,
            activity.resources.getString(R.string.ok),
            { dialog, _ ->
                val depend = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
                // The callback does nothing, so granting here does not resume the current pick;
                // the caller has already been told uploadFailed.
                depend.checkPermission(
                    activity,
                    permissionParam,
                    object : PermissionCallback {
                        override fun onResult(permissionStatus: PermissionStatus) {
                            // do nothing.
                        }
                    },
                    true,
                    true,
                    false
                )
                dialog.dismiss()
            },
            activity.resources.getString(R.string.cancel),
            { dialog, _ -> dialog.dismiss() },
            false
        )
    }

    /**
     * Permission gate for the multiple-pick path; when the grant result array is empty nothing is
     * opened and nothing is reported.
     */
    private fun checkStoragePermission(activity: Activity) {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            openImageChooser(activity)
        } else {
            Permissions.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) { _: Array<String>, grantResults: IntArray ->
                if (grantResults.isNotEmpty()) {
                    // Only one permission was requested, so the first result decides.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openImageChooser(activity)
                    } else {
                        showPermissionRationale(activity, Permission.PHOTOALBUM)
                        errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                        resultData.put("data", errorData)
                        onFileSelected.onFileSelectedResult(
                            -1,
                            "uploadFailed", resultData
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the selection limit and entry source to the chooser activity.
     */
    private fun openImageChooser(activity: Activity) {
        val intent = Intent(activity, ImageChooseUploadActivity::class.java)
        intent.putExtra("maxSelectNum", maxSelectNum)
        intent.putExtra("enter_from", enterFrom)
        activity.startActivity(intent)
        // The chooser reaches this handler only through this static field, which keeps referring
        // to this instance until something assigns it again.
        ImageChooseUploadActivity.uploadListener = this
    }

    /**
     * Handles two kinds of result: REQUEST_CODE_IMAGE_CROP means a cropped image is ready to
     * upload, any other request code is treated as an album pick. It always returns true.
     */
    override fun onImageResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_CODE_IMAGE_CROP) {
            // Cancelling the crop screen is reported as uploadCancel with code 0, just like
            // cancelling the album.
            if (resultCode == Activity.RESULT_CANCELED || data == null) {
                errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
                resultData.put("data", errorData)
                onFileSelected.onFileSelectedResult(
                    0,
                    "uploadCancel", resultData
                )
                return true
            }

            val context = AppContextManager.getApplicationContext()
            val uri = data.data
            val fileName =
                ContentStreamUtil.getFilePath(
                    AppContextManager.getApplicationContext(), uri
                )
            // An empty path or missing file only shows a toast; the caller receives no report for
            // this pick.
            if (StringUtils.isEmpty(fileName)) {
                UIUtils.displayToastWithIcon(
                    context,
                    R.drawable.close_popup_textpage, R.string.photo_error_no_photo
                )
                return true
            }
            val file = File(fileName)
            if (!file.exists()) {
                UIUtils.displayToastWithIcon(
                    context,
                    R.drawable.close_popup_textpage, R.string.photo_error_no_photo
                )
                return true
            }
            var uri2 = AbstractBridgeMethod.buildUploadUrl(uploadImagePath, uploadType)
            // Here parameters are concatenated by hand and source is added only when non-empty;
            // queryParams are appended afterwards by UrlParamsAppender.
            uri2 += "?uid=" + com.bytedance.applog.a_2.l()
            if (!TextUtils.isEmpty(source)) {
                uri2 += "&source=$source"
            }

            // Integer division by 1024, so a raw value of 2047 is recorded as 1. before_crop_size
            // written during the album step stays in uploadInfo because the object is shared.
            val fileSize =
                bytedance.io.b_2.b(
                    AppContextManager.getApplicationContext(), uri
                ) / 1024
            uploadInfo.put("file_max_size", maxFileSize)
            uploadInfo.put("upload_size", fileSize)
            // filePath now holds the cropped file's path, which handleMsg puts into the UploadItem
            // and toJsonArray compresses.
            filePath = fileName
            uri2 = UrlParamsAppender.appendParams(uri2, queryParams)
            // Replies come back to handleMsg through this handler.
            AbstractBridgeMethod.uploadImage(WeakHandler(this), uri2, 8388608, fileName, buildExtraParams())
            return true
        }

        // Album branch: a cancelled pick or missing data is reported as uploadCancel.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
            resultData.put("data", errorData)
            onFileSelected.onFileSelectedResult(
                0,
                "uploadCancel", resultData
            )
            return true
        }
        // Without a live activity no toast can be shown, so the failure is reported directly.
        val activity = contextRef.get()
        if (activity == null) {
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
            resultData.put("data", errorData)
            onFileSelected.onFileSelectedResult(0, "uploadFailed", resultData)
            return true
        }

        val uri = data.data
        val pic = uri?.toString()
        // A missing or empty URI shows a toast and reports uploadFailed.
        if (uri == null || StringUtils.isEmpty(uri.toString())) {
            UIUtils.displayToastWithIcon(
                activity,
                R.drawable.close_popup_textpage, R.string.photo_error_no_photo
            )
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
            resultData.put("data", errorData)
            onFileSelected.onFileSelectedResult(
                0,
                "uploadFailed", resultData
            )
            return true
        }

        // Stores the content URI string, not a file path; it is resolved later by UriPathResolver
        // or getImageFilePath.
        filePath = pic.toString()

        // The stream is used only to check that the URI can be opened; runCatching makes a thrown
        // exception count the same as a null stream.
        val input = runCatching  {
            ContentStreamUtil.openInputStream(AppContextManager.getApplicationContext(), uri)
        }

        if (input.getOrNull() == null) {
            UIUtils.displayToastWithIcon(
                activity,
                R.drawable.close_popup_textpage, R.string.photo_error_no_photo
            )
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
            resultData.put("data", errorData)
            onFileSelected.onFileSelectedResult(
                0,
                "uploadFailed", resultData
            )
            return true
        }

        val fileSize =
            bytedance.io.b_2.b(AppContextManager.getApplicationContext(), uri) / 1024
        uploadInfo.put("file_max_size", maxFileSize)
        uploadInfo.put("upload_size", fileSize)
        uploadInfo.put("before_crop_size", fileSize)
        // With maxFileSize 500 and fileSize 612, the caller gets uploadFailedImageExceedMaxSize
        // with a one-element JSONArray holding both numbers, not resultData.
        if (maxFileSize != -1L && fileSize > maxFileSize) {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("maxFileSize", maxFileSize)
            jsonObject.put("fileSize", fileSize)
            jsonObject.put("slardar_msg", "JSB_FAILED_1: uploadFailedImageExceedMaxSize")
            jsonArray.put(jsonObject)
            onFileSelected.onFileSelectedResult(
                0,
                "uploadFailedImageExceedMaxSize",
                jsonArray
            )
            return true
        }

        // Resolves the path off the main thread, then opens CropActivity on the UI thread; its
        // result returns here under REQUEST_CODE_IMAGE_CROP and is uploaded by the branch above.
        if (cropEnabled) {
            Task.callInBackground(this::getFilePathInBackground)
                .continueWith(
                    CropThenUploadContinuation(activity, this),
                    Task.UI_THREAD_EXECUTOR
                )
        } else {
            // Uncropped single upload: the URL is built with UrlBuilder and the loading dialog is
            // shown, which handleMsg dismisses on every reply.
            val builder =
                UrlBuilder(AbstractBridgeMethod.buildUploadUrl(uploadImagePath, uploadType))
            builder.addParam("uid", com.bytedance.applog.a_2.l())
            builder.addParam("source", source)
            var url = builder.build()

            url = UrlParamsAppender.appendParams(url, queryParams)
            upLoadDialog.show(activity)
            val handler = WeakHandler(this)
            // Turns the stored URI string back into a file path for the uploader.
            val imagePath = UriPathResolver.resolvePath(Uri.parse(filePath))
            AbstractBridgeMethod.uploadImage(handler, url, 8388608, imagePath, buildExtraParams())
        }
        return true
    }

    /**
     * Runs on the UI thread after path resolution and starts CropActivity with handler.cropRatio
     * and the minimum width and height, so the cropped result returns to onImageResult.
     */
    class CropThenUploadContinuation(
        private val activity: Activity,
        private val handler: ImageUploadHandler
    ) : Continuation<String, Any?> {
        override fun then(task: Task<String>): Any? {
            if (task.isCompleted) {
                CropActivity.start(
                    activity,
                    task.result, false, handler.cropRatio,
                    com.bytedance.android.ktx.b.a_2.a(16),
                    REQUEST_CODE_IMAGE_CROP, handler.minImageWidth, handler.minImageHeight,
                    true, 10004
                )
            } else {
                LsLog.d(
                    "PickPhotoUploadFeature",
                    "convertImagePage Failed",
                    task.error
                )
            }
            return Unit
        }
    }

    /**
     * Runs on a Bolts background thread; converts the stored URI string into a file path for the
     * crop screen.
     */
    private fun getFilePathInBackground(): String {
        return AbstractBridgeMethod.getImageFilePath(filePath)
    }

    /**
     * Receives the single-image upload reply. The object type selects the outcome:
     * ApiServerException is reported as a server error, an UploadImageUri with URLs succeeds, and
     * anything else is reported as a network error.
     */
    override fun handleMsg(msg: Message?) {
        upLoadDialog.dismiss()
        val activity = contextRef.get()
        if (activity == null || msg == null) {
            // This failure is reported without resultData or jsb_info.
            onFileSelected.onFileSelectedResult(0, "uploadFailed")
            return
        }
        if (msg.obj is ApiServerException) {
            DmtToast.makeNegativeToast(
                activity,
                (msg.obj as ApiServerException).errorMsg
            ).show()
            uploadInfo.put("error_reason", "server")
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
            resultData.put("data", errorData)
            resultData.put("jsb_info", uploadInfo)
            onFileSelected.onFileSelectedResult(0, "uploadFailed", resultData)
        } else if (msg.obj is UploadImageUri) {
            val uploadImageUri = msg.obj as UploadImageUri
            val data = uploadImageUri.data
            if (data?.urlList == null || CollectionUtils.isEmpty(data.urlList)
            ) {
                uploadInfo.put("error_reason", "network")
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                resultData.put("jsb_info", uploadInfo)
                onFileSelected.onFileSelectedResult(0, "uploadFailed", resultData)
                return
            }
            // Only the first URL in the response is used.
            val image = data.urlList!![0]
            val fileName = data.uri
            // The local filePath is sent along so toJsonArray can build the preview from the local
            // file.
            uploadAndReport(UploadItem(image, fileName, filePath, uploadImageUri.extra))
        } else {
            uploadInfo.put("error_reason", "network")
            errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
            resultData.put("data", errorData)
            resultData.put("jsb_info", uploadInfo)
            onFileSelected.onFileSelectedResult(0, "uploadFailed", resultData)
        }
    }

    /**
     * Set by onCancel and checked by the per-index handlers and by uploadAndReport's continuation;
     * nothing in this class sets it back to false.
     */
    private var cancelled = false

    /**
     * Multiple-upload entry point. A null list returns without any report. Each readable item gets
     * its own upload and handler index, and unreadable items are counted as failures at once.
     */
    override fun startUpload(fileList: List<String>?, callback: (() -> Unit)?) {
        if (fileList == null) return

        onFinished = callback

        mMultiUploadSuccessNum = AtomicInteger(0)
        mMultiUploadFailNum = AtomicInteger(0)

        mFileNameList = fileList
        mAvatarUriList = HashMap()

        // Handlers must exist before the loop, since mIHandlerList[index] is read for each item.
        initHandlers(mFileNameList.size)

        var uploadStarted = false
        mFileNameList.forEachIndexed { index, item ->
            if (StringUtils.isEmpty(item)) {
                mMultiUploadFailNum.incrementAndGet()
                return@forEachIndexed
            }

            val input = runCatching {
                ContentStreamUtil.openInputStream(
                    AppContextManager.getApplicationContext(), Uri.parse(item)
                )
            }
            if (input.getOrNull() == null) {
                mMultiUploadFailNum.incrementAndGet()
                return@forEachIndexed
            }

            val builder = UrlBuilder(AbstractBridgeMethod.buildUploadUrl(uploadImagePath, uploadType))
            builder.addParam("uid", com.bytedance.applog.a_2.l())
            builder.addParam("source", source)
            var uri3 = builder.build()

            uri3 = UrlParamsAppender.appendParams(uri3, queryParams)
            // Resolves the item to a file path; when needResize is true, a resized copy at
            // imageWidth is uploaded instead.
            val path = ImagePathResolver
                .getImagePath(item)
            var imgPath = path
            val handler = WeakHandler(mIHandlerList[index])
            if (needResize) {
                imgPath = AbstractBridgeMethod.resizeImage(path, File(path), imageWidth)
            }
            // Set once any upload begins; the per-index handlers then produce the final report.
            uploadStarted = true
            AbstractBridgeMethod.uploadImage(handler, uri3, 8388608, imgPath, buildExtraParams())
        }
        // When no item could be uploaded, no handler will ever fire, so uploadFailedAll,
        // onFinished and cleanup happen here.
        if (!uploadStarted) {
            onFileSelected.onFileSelectedResult(0, "uploadFailedAll")
            onFinished?.invoke()
            AbstractBridgeMethod.cleanTempImages(imageWidth)
        }
    }

    /**
     * Form parameters sent with every upload; LinkedHashMap keeps extra, when it is non-null,
     * ahead of source.
     */
    private fun buildExtraParams(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        extra?.let {
            run {
                params["extra"] = it
            }
        }
        params["source"] = source
        return params
    }

    /**
     * Builds one closure per index that captures currentIndex. Each reply increments exactly one
     * counter, and the reply that completes the count reports the overall result.
     */
    private fun initHandlers(size: Int) {
        mIHandlerList = ArrayList()
        for (currentIndex in 0 until size) {
            val handler = WeakHandler.IHandler { msg ->
                if (cancelled) return@IHandler
                if (msg.obj is ApiServerException) {
                    val activity = contextRef.get()
                    if (activity != null) {
                        DmtToast.makeNegativeToast(
                            activity,
                            (msg.obj as ApiServerException).errorMsg
                        ).show()
                    }
                    mMultiUploadFailNum.incrementAndGet()
                } else if (msg.obj is UploadImageUri) {
                    val uploadImageUri = msg.obj as UploadImageUri
                    val data = uploadImageUri.data

                    // Stores the response under its index only when this check on urlList passes;
                    // otherwise it counts as a failure.
                    if (com.ss.android.ugc.aweme.base.utils.b_2.b(data?.urlList)) {
                        mAvatarUriList[currentIndex] = uploadImageUri
                        mMultiUploadSuccessNum.incrementAndGet()
                    } else {
                        mMultiUploadFailNum.incrementAndGet()
                    }
                } else {
                    mMultiUploadFailNum.incrementAndGet()
                }

                // With 3 files, 2 successes and 1 failure give finishedCount 3, which matches the
                // size; 2 falls in 0 until 3, so uploadFailed is reported. 0 successes match the
                // first branch (uploadFailedAll), and 3 build the result list.
                val finishedCount = mMultiUploadFailNum.get() + mMultiUploadSuccessNum.get()
                if (finishedCount == mFileNameList.size) {
                    when (mMultiUploadSuccessNum.get()) {
                        0 -> {
                            onFileSelected.onFileSelectedResult(0, "uploadFailedAll")
                            onFinished?.invoke()
                            AbstractBridgeMethod.cleanTempImages(imageWidth)
                        }

                        in 0 until mFileNameList.size -> {
                            onFileSelected.onFileSelectedResult(0, "uploadFailed")
                            onFinished?.invoke()
                            AbstractBridgeMethod.cleanTempImages(imageWidth)
                        }

                        // Collects items in index order, pairing each URL with the original file
                        // string from mFileNameList.
                        mFileNameList.size -> {
                            val uploadItems = ArrayList<UploadItem>()
                            for (i in mFileNameList.indices) {
                                val uploadImageUri = mAvatarUriList[i]
                                val data = uploadImageUri?.data
                                data?.urlList?.takeIf { it.isNotEmpty() }?.also {
                                    val image = it[0]
                                    val fileName = data.uri
                                    uploadItems.add(
                                        UploadItem(image, fileName, mFileNameList[i], uploadImageUri.extra)
                                    )
                                }
                            }
                            // A stored response without a URL makes the counts differ, and the
                            // batch is then reported as failed.
                            if (uploadItems.size == mAvatarUriList.size)
                                // Passing null as the single item makes uploadAndReport run
                                // onFinished and cleanup itself.
                                uploadAndReport(null, uploadItems)
                            else {
                                onFileSelected.onFileSelectedResult(0, "uploadFailed")
                                onFinished?.invoke()
                                AbstractBridgeMethod.cleanTempImages(imageWidth)
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
            mIHandlerList.add(handler)
        }
    }


    /**
     * Reports uploadCancel, then sets cancelled so pending handlers and the reporting continuation
     * stop.
     */
    override fun onCancel() {
        errorData.put("slardar_msg", "JSB_FAILED_2: upload cancel")
        resultData.put("data", errorData)
        onFileSelected.onFileSelectedResult(
            0,
            "uploadCancel", resultData
        )
        cancelled = true
    }

    /**
     * Drops the completion hook so later replies do not call it.
     */
    override fun onRelease() {
        onFinished = null
    }

    override fun onStart() {
    }

    /**
     * The single path passes one item; the multi path passes null and a list. With neither,
     * uploadFailed is posted to the main thread.
     */
    private fun uploadAndReport(
        uploadItem: UploadItem?,
        responseDataList: ArrayList<UploadItem> = ArrayList()
    ) {
        if (uploadItem == null && responseDataList.size == 0) {
            LsThreadPool.postMain {
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                onFileSelected.onFileSelectedResult(0, "uploadFailed", resultData)
            }
            return
        }

        // The JSON is built on a background thread because toJsonArray blocks while waiting for
        // image compression.
        var createJsonResult = Task.callInBackground {
            if (uploadItem != null) {
                responseDataList.add(uploadItem)
            }
            toJsonArray(responseDataList)
        }

        createJsonResult.continueWith({
            // A cancel that arrives while the JSON is being built suppresses the report,
            // onFinished and cleanup.
            if (cancelled) return@continueWith null
            if (it.result != null) {
                // uploadInfo records url and uri from the first element only; in a multi upload
                // that is the file at index 0.
                val uri = (it.result as JSONArray).getJSONObject(0)
                if (uri != null) {
                    uploadInfo.put("url", uri.optString("url", ""))
                    uploadInfo.put("uri", uri.optString("uri", ""))
                }
                resultData.put("data", it.result)
                resultData.put("jsb_info", uploadInfo)
                onFileSelected.onFileSelectedSuccess(resultData)
            } else {
                errorData.put("slardar_msg", "JSB_FAILED_1: upload failed")
                resultData.put("data", errorData)
                resultData.put("jsb_info", uploadInfo)
                onFileSelected.onFileSelectedResult(0, "uploadFailed", resultData)
            }
            // Only the multi path (no single item) calls onFinished and cleans temporary images.
            if (uploadItem == null) {
                onFinished?.invoke()
                AbstractBridgeMethod.cleanTempImages(imageWidth)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Builds one object per item with url and uri (each only when non-empty), an encoded preview
     * under base64, and extra. Any JSONException makes the whole result null, which
     * uploadAndReport reports as uploadFailed.
     */
    private fun toJsonArray(uploadItems: List<UploadItem>): JSONArray? {
        return try {
            val jsonArray = JSONArray()
            for (uploadItem in uploadItems) {
                val images = JSONObject()
                images.run {
                    if (!TextUtils.isEmpty(uploadItem.url)) {
                        put("url", uploadItem.url)
                    }
                    if (!TextUtils.isEmpty(uploadItem.uri)) {
                        put("uri", uploadItem.uri)
                    }

                    // Compresses the local file and waits with waitForCompletion, so this must not
                    // run on the main thread.
                    val resultTask = AbstractBridgeMethod.compressImage(uploadItem.fileName, 216, 384)

                    try {
                        resultTask.waitForCompletion()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        LsLog.d("PickPhotoUploadFeature", "error:$e")
                    }
                    var base64 = ""
                    try {
                        // An IOException leaves base64 as an empty string; a null task result is
                        // passed on as an empty string.
                        base64 = com.ss.android.ugc.aweme.utils.e.b(resultTask.result ?: "")
                    } catch (e: IOException) {
                    }
                    put("base64", base64)
                    put("extra", uploadItem.extra)
                }
                jsonArray.put(images)
            }
            jsonArray
        } catch (e: JSONException) {
            null
        }
    }


    /**
     * Crop height divided by crop width, 1.0 by default; set in onParamsReceived and read by
     * CropThenUploadContinuation.
     */
    private var cropRatio = 1.0f

    companion object {
        /**
         * onImageResult treats 10004 as a crop result and every other request code as an album
         * pick.
         */
        const val REQUEST_CODE_IMAGE_CROP = 10004
        const val REQUEST_CODE_GALLERY_SINGLE = 10003
    }

    /**
     * url is the first server URL, uri the server-side identifier, fileName the local path or URI
     * string used for the preview, and extra is copied from the upload response.
     */
    private class UploadItem(val url: String, val uri: String?, val fileName: String, val extra: String?)
}
