/*
 * Records a video with the system camera app for a bridge call and reports the outcome to a
 * BulletBridgeCallback. dispatchEvent settles camera permission first, then storage permission
 * when media-store output is requested, and only then launches the capture intent with a new
 * output Uri. That Uri and the media-store flag are kept in fields so handleActivityResult, called
 * later with request code 800, can find the recording and emit it as an event. Failures go to
 * onResult: 0 for a missing activity, dependency or file, -6 for refused permissions and -7 for a
 * cancelled capture.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.feature

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.bytedance.commerce.base.res.getString
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.ActivityResultCallback
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.BulletBridgeCallback
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.utils.MediaIntentUtils
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.utils.MediaType
import com.bytedance.lifeservice.crm.crossplatform_impl.R
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant.PermissionDialogHelper
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.sdk.xbridge.cn.runtime.model.e
import com.bytedance.sdk.xbridge.cn.runtime.model.f
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds the activity weakly, so each method re-reads it before use instead of keeping it alive
 * across the camera round trip.
 */
class TakeVideoFeature(
    private val activity: WeakReference<Activity>,
    private val onFileSelected: BulletBridgeCallback
) : ActivityResultCallback {
    /**
     * The service is looked up once on first use, and later calls reuse that result, including a
     * null one.
     */
    private val dependLazy = lazy { ServiceManager.get().getService(ILsCrossPlatformDepend::class.java) }
    /**
     * Set just before the camera is launched and read back in handleActivityResult; it stays set
     * until the next capture replaces it.
     */
    private var outputUri: Uri? = null
    /**
     * Chosen per call; true adds the storage permission step and makes createOutputUri build a
     * media-store Uri instead of a file in app storage.
     */
    private var useMediaStore = false

    override fun dispatchEvent(params: e) {
        // Only an explicit true enables media-store output; false or null leaves it off.
        useMediaStore = params.e() == true
        val activity = activity.get()
        if (activity == null) {
            onFileSelected.onResult(0, "Activity obtained a null")
            return
        }

        // The storage check below runs only inside this callback, so a refused camera permission
        // never reaches it.
        checkCameraPermission {
            if (useMediaStore) {
                if (resolveDepend() == null) {
                    onFileSelected.onResult(0, "depend is null")
                    LsLog.e("BDXTakeVideoFeature", "depend is null")
                    return@checkCameraPermission
                }

                // A null result, as with a missing dependency, is treated like a refusal and goes
                // to the request branch.
                val isPermissionGranted =
                    resolveDepend()?.hasPermission(activity, PermissionParam.Permission.STORAGE)
                if (isPermissionGranted == true) {
                    LsLog.i("BDXTakeVideoFeature", "Storage permission granted")
                    startVideoCapture(params.f(), params.h()?.a())

                } else {
                    val callback = object : PermissionCallback {
                        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                            if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                                LsLog.i("BDXTakeVideoFeature", "Storage permission granted")
                                startVideoCapture(params.f(), params.h()?.a())
                            } else {
                                LsLog.e("BDXTakeVideoFeature", "Storage permission rejected")
                                // Shows the explanatory dialog and reports -6 at once.
                                showPermissionDialog(
                                    activity,
                                    PermissionParam.Permission.STORAGE,
                                    getString(R.string.permission_request),
                                    String.format(
                                        getString(R.string.permission_multi_tip),
                                        getString(R.string.REQUEST_PERMISSION_DESCRIPT_ALBUM),
                                    ),
                                    getString(R.string.confirm),
                                    getString(R.string.cancel)
                                )
                                onFileSelected.onResult(
                                    -6,
                                    "Storage permission rejected"
                                )
                            }
                        }
                    }
                    // The callback runs when the user answers, so the capture may start well after
                    // dispatchEvent has returned.
                    resolveDepend()?.requestPermission(
                        activity,
                        PermissionParam.Permission.STORAGE.permissionList,
                        callback
                    )
                }
            } else {
                // Without media-store output this path asks for camera permission only.
                startVideoCapture(params.f(), params.h()?.a())
            }
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == CAPTURE_REQUEST_CODE) {
            // Only a cancel counts as failure; any other result code is treated as a finished
            // recording.
            if (resultCode == Activity.RESULT_CANCELED) {
                onFileSelected.onResult(-7, "Failed to capture video")
                return true
            }
            val activity = activity.get()
            if (activity == null) {
                onFileSelected.onResult(0, "Activity obtained a null")
                return true
            }
            // The Uri created before launch wins; the intent's data Uri is used only when none was
            // made, and if both are missing the call reports 0.
            val uri = outputUri ?: data?.data
            val uriString = uri?.toString()
            if (uriString.isNullOrEmpty()) {
                onFileSelected.onResult(0, "Video doesn't exist")
                return true
            }
            val size = bytedance.io.b_2.b(activity, uri)
            val event = f()
            val tempFilePath =
                listOf(f.a_2(uriString, size, "video", null))
            // The single entry is sent through onEvent, not onResult, as a one-element list.
            event.a(tempFilePath)
            onFileSelected.onEvent(event)
        }
        return true
    }

    private fun resolveDepend(): ILsCrossPlatformDepend? {
        return dependLazy.value
    }

    private fun startVideoCapture(facing: String?, durationLimit: Int?) {
        val activity = activity.get()
        if (activity == null) {
            onFileSelected.onResult(0, "Activity obtained a null")
            return
        }

        val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // Only the exact string front switches cameras; null or any other value leaves the
            // camera app's default.
            this.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit)
            if (facing == "front") {
                MediaIntentUtils.useFrontCamera(this, MediaType.VIDEO)
            }
        }
        // Created and stored before launch so the result handler can locate the file even if the
        // camera app returns no data.
        outputUri = createOutputUri(activity)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        try {
            // Launch failures, such as no app handling the capture action, are logged and reported
            // with 0.
            activity.startActivityForResult(cameraIntent, CAPTURE_REQUEST_CODE)
        } catch (e: Exception) {
            LsLog.e("BDXTakeVideoFeature", "Failed to open camera: $e")
            onFileSelected.onResult(0, "Failed to open camera")
        }
    }

    private fun createOutputUri(context: Context): Uri? {
        // Second-resolution timestamp in the default locale and time zone, so two captures within
        // one second share a base name.
        val timestamp = SimpleDateFormat("yyyy-MMdd_HHmmss").format(Date())
        val fileName = "Dou_fsm_$timestamp"
        return if (useMediaStore) {
            bytedance.io.c.b(context, "$fileName.mp4")
        } else {
            // Prefers a share folder in the cache directory and switches to a bdp folder in the
            // files directory only when that one is missing and cannot be created.
            var tempDir = File(context.cacheDir, "share")
            // fall back to FilesDir
            if (!tempDir.exists() && !tempDir.mkdirs()) {
                tempDir = File(context.filesDir, "bdp")
                if (!tempDir.exists()) {
                    tempDir.mkdirs()
                }
            }
            // createTempFile adds a random part between prefix and .mp4, keeping same-second
            // captures apart, and the file is exposed as a content Uri for the camera app to write
            // to.
            ContentStreamUtil.getUriForFile(
                context, File.createTempFile(fileName, ".mp4", tempDir)
            )
        }
    }

    /**
     * When the activity has been collected this returns without calling onPermissionGranted or
     * reporting anything.
     */
    private fun checkCameraPermission(onPermissionGranted: () -> Unit) {
        val activity = activity.get() ?: return
        val isCameraPermissionGranted =
            resolveDepend()?.hasPermission(activity, PermissionParam.Permission.CAMERA)
        if (isCameraPermissionGranted == true) {
            LsLog.i("BDXTakeVideoFeature", "Camera permission granted")
            onPermissionGranted()
            return
        }
        LsLog.e("BDXTakeVideoFeature", "Camera permission not request")
        // A missing dependency also makes the check above fail, so that case is reported here with
        // 0.
        if (resolveDepend() == null) {
            onFileSelected.onResult(0, "depend is null")
            LsLog.e("BDXTakeVideoFeature", "depend is null")
            return
        }
        val cameraCallback = object : PermissionCallback {
            override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                    LsLog.i("BDXTakeVideoFeature", "Camera permission granted")
                    onPermissionGranted()
                } else {
                    LsLog.e("BDXTakeVideoFeature", "Camera permission not permitted")
                    showPermissionDialog(
                        activity, PermissionParam.Permission.CAMERA,
                        getString(R.string.permission_request),
                        String.format(
                            getString(R.string.permission_multi_tip),
                            getString(R.string.REQUEST_PERMISSION_DESCRIPT_CAMERA)
                        ),
                        getString(R.string.confirm),
                        getString(R.string.cancel)
                    )
                    LsLog.e("BDXTakeVideoFeature", "Camera permission rejected")
                    // Sent right after the dialog is shown, so the bridge sees -6 whatever the
                    // user then picks.
                    onFileSelected.onResult(
                        -6,
                        "Camera permission rejected"
                    )
                }
            }
        }
        // The storage request uses the enum's permission list; this one passes the camera
        // permission string directly.
        val permissionList = listOf(android.Manifest.permission.CAMERA)
        resolveDepend()?.requestPermission(activity, permissionList, cameraCallback)
    }

    /**
     * The callback given to checkPermission only logs, so a grant obtained through this dialog
     * does not resume the capture by itself.
     */
    private fun showPermissionDialog(
        activity: Activity, permission: PermissionParam.Permission,
        title: String, message: String, positiveButtonText: String, negativeButtonText: String
    ) {
        val permissionCallback = object : PermissionCallback {
            override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
                LsLog.i(
                    "BDXPickPhotosFeature",
                    "permissionStatus:$permissionStatus"
                )
            }
        }

        PermissionDialogHelper.showAlertDialog(activity,
            permission.permissionList,
            title,
            message,
            positiveButtonText,
            { dialog: DialogInterface, _: Int ->
                resolveDepend()?.checkPermission(
                    activity,
                    permission,
                    permissionCallback,
                    false,
                    true,
                    true
                )
                // Confirming asks the dependency to check the permission again and closes the
                // dialog; cancelling only closes it and logs.
                dialog.dismiss()
            },
            negativeButtonText,
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                LsLog.i("BDXPickPhotosFeature", "click cancel on denied alertdialog")
            },
            false
        )
    }

    companion object {
        /**
         * handleActivityResult matches on this value alone, so it must differ from request codes
         * other handlers in the host use.
         */
        private const val CAPTURE_REQUEST_CODE = 800
    }
}
