/*
 * Checks the activity-recognition permission, treating a body-sensors grant as sufficient on
 * devices older than Android Q, where activity recognition is not a separate runtime permission.
 */
package com.bytedance.ies.ezpermission.core.permissions.normal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import com.bytedance.ies.ezpermission.utils.PermissionUtils

class ActivityRecognitionPermission : BasePermission(Manifest.permission.ACTIVITY_RECOGNITION) {

    override fun isGrantedInContext(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtils.isGranted(context, Manifest.permission.BODY_SENSORS)
        } else {
            super.isGrantedInContext(context)
        }
    }

    override fun shouldShowRationale(context: Activity): Boolean {
        // Below M there are no runtime prompts, so no rationale applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        // Uses the version-aware check above, so on pre-Q devices a body-sensors grant also
        // suppresses the rationale.
        val granted = isGrantedInContext(context)
        if (granted) return false
        return context.shouldShowRequestPermissionRationale(permissionName)
    }
}
