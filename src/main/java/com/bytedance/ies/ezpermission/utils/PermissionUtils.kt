/*
 * Wraps the platform permission checks so callers need no version test. It also builds two
 * settings intents for a permission that stays denied: the app's permission page, which a device
 * may lack, and the app's details page, which is built without any check.
 */
package com.bytedance.ies.ezpermission.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Grant and rationale checks of one runtime permission, and the system screens where the user
 * can change a denied one.
 */
object PermissionUtils {

    /**
     * Below Android M every permission declared in the manifest is granted at install time.
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        // Any result other than PERMISSION_GRANTED, a denial included, counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean {
        // Before M there is no runtime dialog, so there is never a rationale to show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        // The platform answers true only after the user has denied once without asking never to be
        // asked again; on a first request it is false.
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * The system's permission page of this app, or null when no activity on the device answers it.
     */
    @JvmStatic
    fun getSettingsIntent(context: Context): Intent? {
        // The action is given as a plain string and tested below, since a device may have no
        // activity that handles it.
        val intent = Intent("android.intent.action.MANAGE_APP_PERMISSIONS")
            .putExtra("android.intent.extra.PACKAGE_NAME", context.packageName)
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }

    @JvmStatic
    fun getAppDetailsIntent(context: Context): Intent {
        // Unlike getSettingsIntent, this intent is returned without a resolve check.
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:" + context.packageName))
    }
}
