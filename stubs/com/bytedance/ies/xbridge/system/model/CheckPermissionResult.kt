// Stands in for the older xbridge SDK's x.checkPermission result model (absent SDK): the status its
// IDL declaration returns; a result without one has no map.
package com.bytedance.ies.xbridge.system.model

import com.bytedance.ies.xbridge.model.results.XBaseResultModel

class CheckPermissionResult : XBaseResultModel() {
    var status: String? = null

    override fun provideResultList(): List<String> = listOf("status")

    companion object {
        @JvmStatic
        fun toMap(result: CheckPermissionResult): Map<String, Any>? = result.status?.let { mapOf("status" to it) }
    }
}
