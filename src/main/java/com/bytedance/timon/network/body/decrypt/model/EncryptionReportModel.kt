/*
 * A Gson record with snake-case keys that describes one body-encryption result for a path and
 * host. Text fields default to empty, encryptionState to -1 and the cost time to 0.
 * transmissionLink is fixed at construction, while the other fields can be filled in afterwards.
 */
package com.bytedance.timon.network.body.decrypt.model

import com.google.gson.annotations.SerializedName

data class EncryptionReportModel (

        @SerializedName("encryption_path")
        var encryptionPath: String = "",
        @SerializedName("encryption_host")
        var encryptionHost: String = "",
        @SerializedName("transmission_link")
        val transmissionLink: String = "",
        @SerializedName("encryption_state")
        var encryptionState: Long = -1L,
        @SerializedName("error_reason")
        var errorReason: String = "",
        @SerializedName("encryption_type")
        var encryptionType: String = "",
        @SerializedName("body_field_description")
        var bodyFieldDescription: String = "",
        @SerializedName("body_encryption_cost_time")
        var bodyEncryptionCostTime: Long = 0L,
        @SerializedName("encryption_error_code")
        var encryptionErrorCode: String = ""
)
