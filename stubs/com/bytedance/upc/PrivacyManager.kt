// Stands in for the privacy-center SDK's status store (absent here): with no privacy server, each
// status change is kept on this device, per target and type.
package com.bytedance.upc

import java.util.concurrent.ConcurrentHashMap

object PrivacyManager {
    private val statuses = ConcurrentHashMap<String, String>()

    fun updatePrivacyStatus(target: String?, type: String, status: String) {
        statuses["${target ?: ""}/$type"] = status
    }

    fun getPrivacyStatus(target: String?, type: String): String? = statuses["${target ?: ""}/$type"]
}
