/*
 * Base for permissions granted through a system settings screen; subclasses build the intent that
 * opens the screen and report whether they are settings-based.
 */
package com.bytedance.ies.ezpermission.core.permissions.special

import android.app.Activity
import android.content.Intent
import com.bytedance.ies.ezpermission.core.permissions.normal.BasePermission

abstract class SpecialPermission(permission: String) : BasePermission(permission) {
    abstract fun createSettingsIntent(activity: Activity): Intent
    abstract val isSettingsBased: Boolean
}
