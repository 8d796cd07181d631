/*
 * Both values are read from config on every call, so a config update takes effect at once.
 */
package com.bytedance.timonbase.pipeline

import com.bytedance.timonbase.config.TimonConfig

/**
 * The basic-mode pipeline's config (section "basic_mode_config"): the after-call sampling interval
 * (every n-th millisecond passes; 1, the default, lets every call through) and whether the checks
 * before the call are skipped (then made after it).
 */
object PipelineConfig {
    /**
     * Zero and negative values are raised to 1.
     */
    fun sampleInterval(): Long = TimonConfig.getLong("basic_mode_config.sample_interval", 1L).coerceAtLeast(1L)

    fun skipPreInvoke(): Boolean = TimonConfig.getBoolean("basic_mode_config.skip_pre_invoke", false)
}
