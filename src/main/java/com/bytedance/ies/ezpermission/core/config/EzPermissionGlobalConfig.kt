/*
 * Holds the optional global callbacks shared by permission requests. Every hook defaults to null,
 * so a caller supplies only the ones it needs.
 */
package com.bytedance.ies.ezpermission.core.config

import com.bytedance.ies.ezpermission.core.PermissionChecker
import com.bytedance.ies.ezpermission.core.PermanentDenialHandler
import com.bytedance.ies.ezpermission.core.PermissionListAwaiter
import com.bytedance.ies.ezpermission.core.PermissionNameChecker
import com.bytedance.ies.ezpermission.core.PermissionRationaleCallback
import com.bytedance.ies.ezpermission.core.PermissionResultCallback
import com.bytedance.ies.ezpermission.core.PermissionsDeniedCallback

/**
 * Only onRequestListener and permanentDeniedListener are var, so those two can be swapped on an
 * existing instance; the other hooks are fixed at construction and change only through copy.
 */
internal data class EzPermissionGlobalConfig(
    val explainBeforeListener: PermissionRationaleCallback? = null,
    val explainAfterListener: PermissionListAwaiter? = null,
    val beforeNormalPermissionCallback: PermissionNameChecker? = null,
    val beforeSpecialPermissionCallback: PermissionChecker? = null,
    var onRequestListener: PermissionsDeniedCallback? = null,
    var permanentDeniedListener: PermanentDenialHandler? = null,
    val resultListener: PermissionResultCallback? = null
)
