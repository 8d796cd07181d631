/*
 * Models drawing over other apps as a special permission: its grant is read from
 * Settings.canDrawOverlays, and the user changes it on the overlay settings screen.
 */
package com.bytedance.ies.ezpermission.core.permissions.special

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * Drawing over other apps is granted through a settings screen, not a runtime dialog.
 */
class SecondarySpecialPermission : SpecialPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) {

    override fun isGrantedInContext(context: Context): Boolean {
        // Below Android M the check always reports granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    override fun createSettingsIntent(activity: Activity): Intent {
        return Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
            // Naming this package opens the switch for this app alone instead of the list of every
            // app.
            data = Uri.parse("package:" + activity.packageName)
        }
    }

    override val isSettingsBased: Boolean = true
}
