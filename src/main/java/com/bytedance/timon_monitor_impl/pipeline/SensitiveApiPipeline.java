/*
 * Shared pipeline named SensitiveApiPipeline. The private constructor leaves instance as the only
 * object of this class.
 */
package com.bytedance.timon_monitor_impl.pipeline;

import com.bytedance.timonbase.pipeline.TimonPipeline;

import kotlin.Metadata;

@Metadata
public final class SensitiveApiPipeline extends TimonPipeline {
    public static final SensitiveApiPipeline instance = new SensitiveApiPipeline();

    private SensitiveApiPipeline() {
        super("SensitiveApiPipeline");
    }
}
