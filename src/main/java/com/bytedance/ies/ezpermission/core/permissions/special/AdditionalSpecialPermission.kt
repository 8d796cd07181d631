/*
 * Models all-files storage access as a special permission: on Android R and up the check asks
 * Environment.isExternalStorageManager, and the intent opens the system screen where the user
 * turns that access on.
 */
package com.bytedance.ies.ezpermission.core.permissions.special

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings

/**
 * All-files access is granted through a settings screen, not a runtime dialog.
 */
class AdditionalSpecialPermission : SpecialPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) {

    override fun isGrantedInContext(context: Context): Boolean {
        // Below Android R the permission does not exist, so it counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()
    }

    override fun createSettingsIntent(activity: Activity): Intent {
        return Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
            // The package uri points the screen at this app's own switch rather than at the list
            // of all apps.
            data = Uri.parse("package:" + activity.packageName)
        }
    }

    override val isSettingsBased: Boolean = true
}
