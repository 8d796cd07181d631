/*
 * Keeps configs whose endTime is not earlier than the given time, and an equal time passes. A null
 * endTime throws at the non-null assertion.
 */
package com.ss.android.ugc.aweme.app

import com.ss.android.ugc.aweme.global.config.settings.pojo.ApiTimeConfig

private class EndTimeFilter(private val currentTime: Long): (ApiTimeConfig) -> Boolean {
    override fun invoke(config: ApiTimeConfig): Boolean {
        if (config.endTime!! < currentTime) return false
        return true
    }
}
