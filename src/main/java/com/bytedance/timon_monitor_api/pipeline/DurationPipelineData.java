/*
 * Pipeline stage carrying a duration and a boolean flag. Both are only read here and default to 0
 * and false.
 */
package com.bytedance.timon_monitor_api.pipeline;

import com.bytedance.timon.pipeline.PipelineStage;

import kotlin.Metadata;

@Metadata
public final class DurationPipelineData implements PipelineStage {
    private long duration;
    private boolean flag;

    public final long getDuration() {
        return this.duration;
    }

    public final boolean isFlag() {
        return this.flag;
    }
}
