// Stands in for the older xbridge SDK's x.checkPermission params model (absent SDK): the permission
// name its IDL declaration requires (no model without it).
package com.bytedance.ies.xbridge.system.model

import com.bytedance.ies.xbridge.XBridgeParams
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class CheckPermissionParams(val permission: String) : XBaseParamModel() {
    override fun provideParamList(): List<String> = listOf("permission")

    companion object {
        @JvmStatic
        fun fromParams(params: XBridgeParams): CheckPermissionParams? {
            val permission = params.optString("permission")
            return if (permission.isEmpty()) null else CheckPermissionParams(permission)
        }
    }
}
