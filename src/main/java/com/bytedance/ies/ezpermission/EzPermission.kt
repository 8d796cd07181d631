/*
 * Entry point for permission requests: request wraps an Activity in a RequestBuilder with no Cert,
 * and internal code can read a shared, volatile global config slot.
 */
package com.bytedance.ies.ezpermission

import android.app.Activity
import com.bytedance.ies.ezpermission.core.RequestBuilder
import com.bytedance.ies.ezpermission.core.config.EzPermissionGlobalConfig

/**
 * 申请权限总入口
 */
object EzPermission {

    @Volatile
    private var cachedManager: EzPermissionGlobalConfig? = null

    @JvmStatic
    fun request(activity: Activity): RequestBuilder {
        return RequestBuilder(activity, null)
    }

    internal fun getCachedManager(): EzPermissionGlobalConfig? {
        return cachedManager
    }
}
