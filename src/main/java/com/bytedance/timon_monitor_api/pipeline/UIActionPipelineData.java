/*
 * Pipeline stage carrying UI action data, either as a list or as a single action. Both fields
 * start null and are only read here.
 */
package com.bytedance.timon_monitor_api.pipeline;

import com.bytedance.timon.pipeline.PipelineStage;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class UIActionPipelineData implements PipelineStage {
    private List<UIActionData> actions;
    private UIActionData action;

    public final List<UIActionData> getActions() {
        return this.actions;
    }

    public final UIActionData getAction() {
        return this.action;
    }
}
