/*
 * Gson-mapped teen state code and passport flag.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DidTeen(
    @SerializedName("state") val state: Int = 0,
    @SerializedName("has_passport") val hasPassport: Boolean = false
) : Serializable {
    /**
     * Only state 1 is teenage; default 0 is not.
     */
    fun isTeenage(): Boolean {
        return state == 1
    }
}
