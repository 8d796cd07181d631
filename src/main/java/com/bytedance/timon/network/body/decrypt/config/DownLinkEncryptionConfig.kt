/*
 * Gson-mapped downlink-encryption settings. Because every property has a default, missing keys
 * keep these values, which match the manager's fallbacks except downgradeNumber, whose -1 the
 * manager reads as 3.
 */
package com.bytedance.timon.network.body.decrypt.config

import com.google.gson.annotations.SerializedName

data class DownLinkEncryptionConfig(
        @SerializedName("enable")
        val enable: Boolean = false,
        @SerializedName("max_zdp_init_count")
        val maxZdpInitCount: Int = 5,
        @SerializedName("downgrade_number")
        val downgradeNumber: Int = -1,
        @SerializedName("sample_rate")
        val sampleRate: Long = 10000L,
        @SerializedName("zdp_init_strategy")
        val zdpInitStrategy: Int = 1,
        @SerializedName("zdp_init_delay")
        val zdpInitDelay: Long = 5000L
) {
        companion object {
        }
}
