/*
 * Reads the integer for applog_flush_background_delay_v2 once, on first access, and falls back to
 * 10 if the lookup throws.
 */
package com.ss.android.ugc.aweme.experiment

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("applog_flush_background_delay_v2")
object AppLogFlushDelayExperiment {

    private val delayLazy = lazy {
        runCatching {
            ABManager.getInstance().getIntValue(
                AppLogFlushDelayExperiment::class.java
            )
        }.getOrDefault(10)
    }
}
