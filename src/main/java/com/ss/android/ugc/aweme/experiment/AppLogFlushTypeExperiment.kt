/*
 * Lazily picks the background flush mode for applog_flush_background_type. It falls back to
 * TYPE_NONE (0) if the lookup throws.
 */
package com.ss.android.ugc.aweme.experiment

import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey
import com.bytedance.ies.abmock.annotations.Group

@ABKey("applog_flush_background_type")
object AppLogFlushTypeExperiment {

    // 默认值
    @Group(value = "不进行 flush", isDefault = true)
    private val TYPE_NONE = 0

    /**
     * Per its group label, mode 1 means no flush when under the interval threshold.
     */
    @Group(value = "小于间隔阈值不 flush")
    private val TYPE_IGNORE_BELOW_THRESHOLD = 1

    @Group(value = "小于间隔阈值延迟 flush")
    private val TYPE_DELAY_BELOW_THRESHOLD = 2

    /**
     * The value is not checked against 0–2, so any other integer is passed on as it is.
     */
    private val typeLazy = lazy {
        runCatching {
            ABManager.getInstance().getIntValue(
                AppLogFlushTypeExperiment::class.java
            )
        }.getOrDefault(TYPE_NONE)
    }
}
