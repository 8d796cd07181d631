/*
 * Holds one request's permissions in mutable lists that tasks change in place: normal permissions
 * come in groups (a list of lists), special ones in a list of their own, and skipped ones apart.
 * As a data class it compares by list contents, and copy shares the same list objects rather than
 * making new ones.
 */
package com.bytedance.ies.ezpermission.core.task

import com.bytedance.ies.ezpermission.core.permissions.PermissionSpec
import com.bytedance.ies.ezpermission.core.permissions.special.SpecialPermission

/**
 * Shared state passed between tasks; entries move from the pending lists into grantedPermissions
 * as they are granted.
 */
data class PermissionState (
    val grantedPermissions: MutableList<PermissionSpec> = mutableListOf(),
    val normalPermissions: MutableList<MutableList<PermissionSpec>> = mutableListOf(),
    val specialPermissions: MutableList<SpecialPermission> = mutableListOf(),
    val skipPermissions: MutableList<PermissionSpec> = mutableListOf()
) {
    /**
     * Prints every list in full, so a large request yields a long log line.
     */
    override fun toString(): String =
        "PermissionState(grantedPermissions=$grantedPermissions, normalPermissions=$normalPermissions, specialPermissions=$specialPermissions, skipPermissions=$skipPermissions)"
}
