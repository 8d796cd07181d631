package com.ss.android.ugc.aweme.setting

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("creative_tools_record_permission_optimization_v2")
object RecordPermissionOptimizationV2 {

    @JvmStatic
    val isEnabled: Boolean
        get() = ABManager.getInstance().getBooleanValue(RecordPermissionOptimizationV2::class.java)

    // Read once and cached for the rest of the process
    val permissionAllowed: Boolean by lazy {
        // A flag change after the first read has no effect until the process restarts, unlike
        // isEnabled.
        isEnabled
    }

}
