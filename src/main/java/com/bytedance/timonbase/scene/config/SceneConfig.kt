/*
 * Scene settings that Gson reads under the snake_case keys given in SerializedName. Detection,
 * collection, reporting and sampling default to off, the interval to 600000 ms and the timeout to
 * 0. withEnabled returns a copy that differs only in isEnabled.
 */
package com.bytedance.timonbase.scene.config

import com.google.gson.annotations.SerializedName

/** The scene section of the kit's config: detection on, collection, reporting and its timings. */
data class SceneConfig(
    @SerializedName("enabled") val isEnabled: Boolean = false,
    @SerializedName("interval_millis") val intervalMillis: Long = 600_000L,
    @SerializedName("collecting") val isCollecting: Boolean = false,
    @SerializedName("reporting") val isReporting: Boolean = false,
    @SerializedName("sampled") val isSampled: Boolean = false,
    @SerializedName("timeout_millis") val timeoutMillis: Long = 0L
) {
    fun withEnabled(enabled: Boolean): SceneConfig = copy(isEnabled = enabled)
}
