/*
 * Holds one red rain's id, start and end times, and block and forcePop values.
 */
package com.ss.android.ugc.aweme.aweme_flower_api.settings.bean

data class RedRainInfo(
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val block: Int,
    val forcePop: Int,
)
