/*
 * Answers permission and device-setting questions for a Context, and runs a camera-and-storage
 * permission request that reports back as a (storageGranted, cameraGranted) pair. The check
 * helpers are independent of one another. requestCameraAndStorage checks both permissions first
 * and asks the system only for the missing ones. It then routes the results to one of three
 * private handlers, and each handler reports the permission that was already granted as true.
 */
package com.bytedance.lifeservice.crm.utils

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.ss.android.ugc.aweme.permission.Permissions
import com.ss.android.ugc.aweme.utils.permission.PermissionChecker

object PermissionUtils {

    fun hasPermissions(context: Context, permissionNames: List<String?>): Boolean {
        for (perm in permissionNames) {
            // Null names are skipped, so an empty or all-null list yields true; the first denied
            // name ends the loop with false.
            if (perm == null) continue
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(
                    context, perm
                )
            ) {
                return false
            }
        }
        return true
    }

    fun isLocationEnabled(context: Context): Boolean {
        // The strategy depends on the API level: LocationManager on P and later, the LOCATION_MODE
        // setting from KitKat, and the allowed-providers string before that. A missing
        // LocationManager counts as disabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isLocationEnabled
                ?: false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mode: Int
            mode = try {
                Settings.Secure.getInt(
                    context.contentResolver, Settings.Secure.LOCATION_MODE
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            // Any mode other than off, such as battery saving, counts as enabled; a failed read
            // has already returned false above.
            mode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            // A null or empty provider list means no provider is allowed.
            !TextUtils.isEmpty(
                getSecureString(
                    context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED
                )
            )
        }
    }

    private fun getSecureString(resolver: ContentResolver, key: String): String? {
        return Settings.Secure.getString(resolver, key)
    }

    fun shouldShowRationale(context: Context, permissions: List<String?>): Boolean {
        // A non-Activity context, an empty list or an all-null list gives false. Otherwise, the
        // first permission for which the system says no rationale is needed returns true.
        if (context !is Activity) return false
        val activity = context
        for (permission in permissions) {
            if (permission == null) continue
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    fun areNotificationsEnabled2(context: Context): Boolean {
        // Any exception from the compat lookup is printed and reported as notifications being off.
        return try {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 请求相机和存储权限
     */
    fun requestCameraAndStorage(activity: Activity?, block: (storageGranted: Boolean, cameraGranted: Boolean) -> Unit) {
        activity?.also {
            val isCameraGranted = PermissionChecker.checkCamera(it)
            val isStorageGranted = PermissionChecker.checkStorage(it)
            // The checker results are compared with 0, the value of
            // PackageManager.PERMISSION_GRANTED. A null activity means the callback never runs.
            if (isCameraGranted == 0 && isStorageGranted == 0) {
                block.invoke(true, true)
            } else if (isCameraGranted != 0 && isStorageGranted == 0) {
                Permissions.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA)) { permissions, grantResults ->
                    onCameraResult(block, permissions, grantResults)
                }
            } else if (isCameraGranted == 0 && isStorageGranted != 0) {
                Permissions.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { permissions, grantResults ->
                    onStorageResult(block, permissions, grantResults)
                }
            } else {
                // Storage is listed before camera, and onCameraAndStorageResult reads grantResults
                // in that same order.
                Permissions.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) { permissions, grantResults ->
                    onCameraAndStorageResult(block, permissions, grantResults)
                }
            }
        }
    }

    private fun onCameraResult(block: (storageGranted: Boolean, cameraGranted: Boolean) -> Unit, permissions: Array<String>, grantResults: IntArray) {
        // Storage was already granted when this request was made, so only the camera result in
        // grantResults[0] is read; an empty result array would throw here.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            block.invoke(true, true)
        } else {
            //拒绝
            block.invoke(true, false)
        }
    }

    private fun onStorageResult(block: (storageGranted: Boolean, cameraGranted: Boolean) -> Unit, permissions: Array<String>, grantResults: IntArray) {
        // Here the camera was already granted, and grantResults[0] is the storage result.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            block.invoke(true, true)
        } else {
            //拒绝
            block.invoke(false, true)
        }
    }

    private fun onCameraAndStorageResult(block: (storageGranted: Boolean, cameraGranted: Boolean) -> Unit, permissions: Array<String>, grantResults: IntArray) {
        // Example: storage granted and camera denied gives block(true, false), while both granted
        // gives (true, true) through the first branch.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            block.invoke(true, true)
        } else {
            //拒绝
            block.invoke(grantResults[0] == PackageManager.PERMISSION_GRANTED, grantResults[1] == PackageManager.PERMISSION_GRANTED)
        }
    }
}
