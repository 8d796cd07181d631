/*
 * Lazily reads the applog_flush_background_threshold long from ABManager and falls back to the
 * 30-second default if the lookup throws.
 */
package com.ss.android.ugc.aweme.experiment

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group

@ABKey("applog_flush_background_threshold")
object AppLogFlushThresholdExperiment {

    //  默认值
    @Group(value = "30s", isDefault = true)
    private val threshold = 30_000L

    /**
     * This is computed once, and later reads reuse the cached result, including the fallback.
     */
    private val thresholdLazy = lazy {
        runCatching {
            ABManager.getInstance().getLongValue(
                AppLogFlushThresholdExperiment::class.java
            )
        }.getOrDefault(threshold)
    }
}
