/*
 * Treats package installation as a settings-based special permission: the grant comes from the
 * package manager rather than runtime permission state, and the user is sent to this app's
 * unknown-sources settings page to change it.
 */
package com.bytedance.ies.ezpermission.core.permissions.special

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

class InstallPackagesPermission : SpecialPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES) {

    override fun isGrantedInContext(context: Context): Boolean {
        // Below O there is no per-app install switch to query, so the check reports granted.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            true
        } else {
            context.packageManager.canRequestPackageInstalls()
        }
    }

    override fun createSettingsIntent(activity: Activity): Intent {
        return Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
            // The package: URI targets this app's own entry on that settings screen.
            data = Uri.parse("package:" + activity.packageName)
        }
    }

    override val isSettingsBased: Boolean = true
}
