/*
 * Appends bridge function names to caller-owned lists; only "sendLog" is added, as protected.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

object BridgeFuncWhitelist {

    fun addProtectedFuncs(list: MutableList<String>) {
        list += "sendLog"
    }

    fun addPublicFuncs(list: MutableList<String>) {
        // No public functions are added
    }
}
