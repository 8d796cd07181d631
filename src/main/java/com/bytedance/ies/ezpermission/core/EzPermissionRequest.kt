/*
 * Holds one permission request's settings, built by RequestBuilder and read by
 * PermissionRequestTask, which takes its context from the activity or else the fragment.
 */
package com.bytedance.ies.ezpermission.core

import android.app.Activity
import androidx.fragment.app.Fragment
import com.bytedance.bpea.basics.Cert

/**
 * Each inner list of permissionList is one permission group; onRequestListener and
 * permanentDeniedListener are var, so these two handlers can be replaced after construction.
 */
data class EzPermissionRequest(
    val activity: Activity?,
    val fragment: Fragment?,
    val cert: Cert?,
    val permissionList: List<List<String>>,
    val explainBeforeListener: PermissionRationaleCallback?,
    val explainAfterListener: PermissionListAwaiter?,
    val beforeNormalPermissionCallback: PermissionListChecker?,
    val beforeSpecialPermissionCallback: PermissionChecker?,
    var onRequestListener: PermissionsDeniedCallback?,
    var permanentDeniedListener: PermanentDenialHandler?,
    val checkCertCallback: CertErrorCallback?,
    val resultListener: PermissionResultCallback?,
    val permissionErrorCallback: ErrorCallback?
)
