/*
 * Pipeline stage carrying one int index, fixed at construction and read back through getIndex.
 */
package com.bytedance.timon_monitor_api.pipeline;

import com.bytedance.timon.pipeline.PipelineStage;

import kotlin.Metadata;

@Metadata
public final class IndexPipelineData implements PipelineStage {
    private final int index;

    public IndexPipelineData(int i) {
        this.index = i;
    }

    public final int getIndex() {
        return this.index;
    }
}
