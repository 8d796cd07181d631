/*
 * Pipeline stage carrying a count. No code here writes it, so it reads 0.
 */
package com.bytedance.timon_monitor_api.pipeline;

import com.bytedance.timon.pipeline.PipelineStage;

import kotlin.Metadata;

@Metadata
public final class CountPipelineData implements PipelineStage {
    private int count;

    public final int getCount() {
        return this.count;
    }
}
