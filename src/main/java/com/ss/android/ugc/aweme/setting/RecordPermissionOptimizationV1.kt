/*
 * Wraps one experiment switch, which isEnabled reads fresh from ABManager on every access.
 */
package com.ss.android.ugc.aweme.setting

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey
import com.ss.android.ugc.aweme.utils.permission.PermissionChecker

@ABKey("creative_tools_record_permission_optimization_v1")
object RecordPermissionOptimizationV1 {

    @JvmStatic
    val isEnabled: Boolean
        get() = ABManager.getInstance().getBooleanValue(RecordPermissionOptimizationV1::class.java)

    /**
     * Computed once: true only if this switch or V2's cached flag is on and PermissionChecker
     * reports the permission granted.
     */
    private val permissionAllowed: Boolean by lazy {
        (isEnabled || RecordPermissionOptimizationV2.permissionAllowed) && PermissionChecker.isPermissionGranted()
    }

}
