/*
 * Handles the write-system-settings permission, which is granted on a settings screen rather than
 * through a runtime dialog: the grant comes from Settings.System.canWrite, and the intent opens
 * this app's manage-write-settings page.
 */
package com.bytedance.ies.ezpermission.core.permissions.special

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class WriteSettingsPermission : SpecialPermission(Manifest.permission.WRITE_SETTINGS) {

    override fun isGrantedInContext(context: Context): Boolean {
        // Below M the check is not gated, so it reports granted.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            Settings.System.canWrite(context)
        }
    }

    override fun createSettingsIntent(activity: Activity): Intent {
        return Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            data = Uri.parse("package:" + activity.packageName)
        }
    }

    override val isSettingsBased: Boolean = true
}
