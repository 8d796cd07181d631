/*
 * Saves an image from a URL into the device album once the user has granted storage permission,
 * with loading and result toasts along the way. saveImageToAlbum checks the activity and URL and
 * then asks the IMediaChooserDepend service to check STORAGE permission, passing a callback that
 * carries the activity and URL. If the result is PERMITTED, a loading toast appears and the URL
 * goes to ImageSaveHelper, and its result callback dismisses the loading and shows a success or
 * error toast. Any other status opens a dialog that can send the user to the app settings.
 */
package com.bytedance.lifeservice.crm.mediachooser.image

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.commerce.base.res.getString
import com.bytedance.lifeservice.crm.mediachooser.R
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.uikit.DialogHelper
import com.bytedance.lifeservice.crm.uikit.toast.ToastHelper
import com.bytedance.lifeservice.crm.utils.b.ImageSaveHelper
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.utils.AppSettingsUtils

object ImageUtils {

    private const val TAG = "ImageUtils"

    fun saveImageToAlbum(imageUrl: String, activity: Activity?) {
        // A null or finishing activity only logs and returns, so no permission request, dialog or
        // toast is tied to a dying screen.
        if (activity != null && !activity.isFinishing) {
            if (TextUtils.isEmpty(imageUrl)) {
                LsLog.info(TAG, "saveImageToAlbum, imageUrl is empty")
                return
            }
            // The callback keeps the activity and URL because the permission result arrives later,
            // outside this call.
            val permissionResultListener = SaveImagePermissionCallback(activity, imageUrl)
            // If no service is registered, the ?. call below skips the permission check and
            // nothing further happens, with no log line.
            val permissionService = ServiceManager.get().getService(IMediaChooserDepend::class.java)
            permissionService?.checkPermission(
                activity,
                PermissionParam.Permission.STORAGE,
                permissionResultListener,
                true
            )
        } else {
            LsLog.info(TAG, "saveImageToAlbum, activity is null or finishing")
        }
    }

    private class SaveImagePermissionCallback(
        private val activity: Activity,
        private val imageUrl: String
    ) : PermissionCallback {
        override fun onResult(permissionStatus: PermissionParam.PermissionStatus) {
            // Only PERMITTED proceeds to saving. Every other status, such as a denial, leads to
            // the settings dialog instead.
            if (permissionStatus == PermissionParam.PermissionStatus.PERMITTED) {
                LsLog.info(TAG, "saveImageToAlbum, onResult, permissionStatus: $permissionStatus")
                // This loading toast stays up until SaveImageResultCallback dismisses it on
                // success or failure.
                ToastHelper.showLoading(activity, "", true)
                ImageSaveHelper.saveImage(
                    false,
                    false,
                    imageUrl,
                    SaveImageResultCallback(activity)
                )
            } else {
                LsLog.info(TAG, "saveImageToAlbum, onResult, permissionStatus: $permissionStatus")
                showPermissionDialog(activity)
            }
        }

        /**
         * Both outcomes dismiss the loading toast before reporting, so the spinner never outlives
         * the save attempt.
         */
        private class SaveImageResultCallback(private val activity: Activity) :
            ImageSaveHelper.ImageSaveCallback {
            override fun onSuccess() {
                LsLog.info(TAG, "saveImageToAlbum, onSaveSuccess")
                // The dismissal is posted through LsThreadPool.postMain rather than called
                // directly.
                LsThreadPool.postMain {
                    ToastHelper.dismissLoading()
                }
                ToastHelper.showSuccess(activity, getString(R.string.save_to_album_success))
            }

            override fun onFailure() {
                LsLog.info(TAG, "saveImageToAlbum, onSaveFailed")
                LsThreadPool.postMain {
                    ToastHelper.dismissLoading()
                }
                ToastHelper.showError(activity, getString(R.string.save_to_album_fail))
            }
        }
    }

    private fun showPermissionDialog(context: Context) {
        LsLog.info(TAG, "showPermissionDialog")
        // The first action opens this app's settings page so the user can grant storage access by
        // hand. The second action does nothing.
        DialogHelper.createConfirmDialog(
            context,
            getString(R.string.permission_request),
            getString(R.string.permission_storage_save_to_album_tips),
            "",
            { AppSettingsUtils.openAppSettings(context) },
            "",
            {},
            false
        )
    }
}
