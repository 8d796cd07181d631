/*
 * Routes permission checks and requests through PermissionManager2. The check converts the
 * permission name with fromName and returns false when no context is given. The request passes the
 * permission list to PermissionManager2 together with a PermissionResultCallback, which reports
 * the outcome back through the supplied result object.
 */
package com.bytedance.lifeservice.crm.app_base.inittask.share

import android.app.Activity
import android.content.Context
import com.bytedance.lifeservice.crm.app_shell.permission.PermissionManager2
import com.bytedance.lifeservice.crm.model.PermissionCallback
import com.bytedance.lifeservice.crm.model.PermissionParam
import com.bytedance.lifeservice.crm.model.PermissionParam.Permission.Companion.fromName
import com.bytedance.ug.sdk.share.api.a.j
import com.bytedance.ug.sdk.share.api.b.m
import com.bytedance.ug.sdk.share.api.entity.ShareContent

class PermissionShareHandler : m {
    override fun a(context: Context?, permission: String?): Boolean {
        context ?: return false
        return PermissionManager2.hasPermission(
            context,
            permission.fromName()
        )
    }

    override fun a(
        activity: Activity?, permissions: Array<out String>?,
        content: ShareContent?, result: j?
    ) {
        activity ?: return
        // A missing activity or permission array returns without calling result, so the caller
        // receives neither outcome.
        permissions ?: return

        PermissionManager2.requestPermissions(
            activity,
            permissions.asList(),
            PermissionResultCallback(result)
        )
    }

    class PermissionResultCallback(private val callback: j?) : PermissionCallback {
        override fun onResult(status: PermissionParam.PermissionStatus) {
            // Only PERMITTED calls the no-argument a(). Every other status passes its desc to the
            // one-argument a.
            if (status == PermissionParam.PermissionStatus.PERMITTED) {
                callback?.a()
            } else {
                callback?.a(status.desc)
            }
        }
    }
}
