/*
 * Holds initialisation tuning values whose JSON keys are set by Gson's @SerializedName, so a
 * settings JSON maps onto these properties by those names. Kotlin default arguments supply the
 * values when a caller omits them. equals, hashCode and toString cover all three properties, the
 * private ones included.
 */
package com.bytedance.ies.argus.api.interfaces

import com.google.gson.annotations.SerializedName

class ArgusInitSetting(
    @SerializedName("init_sync_time_waiting") val initSyncTimeWaiting: Long = 1500,
    @SerializedName("jsb_permission_init_mode") private val jsbPermissionInitMode: Int = 0,
    @SerializedName("jsb_permission_init_await_time") private val jsbPermissionInitAwaitTime: Long = 1500L
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArgusInitSetting) return false

        if (initSyncTimeWaiting != other.initSyncTimeWaiting) return false
        if (jsbPermissionInitMode != other.jsbPermissionInitMode) return false
        if (jsbPermissionInitAwaitTime != other.jsbPermissionInitAwaitTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Long and Int values hash through their boxed hashCode and are combined with the usual
        // multiply-by-31 step.
        var result = initSyncTimeWaiting.hashCode()
        result = 31 * result + jsbPermissionInitMode.hashCode()
        result = 31 * result + jsbPermissionInitAwaitTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "ArgusInitSetting(initSyncTimeWaiting=$initSyncTimeWaiting, jsbPermissionInitMode=$jsbPermissionInitMode, jsbPermissionInitAwaitTime=$jsbPermissionInitAwaitTime)"
    }
}
