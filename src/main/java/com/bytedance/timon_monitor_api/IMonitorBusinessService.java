/*
 * Contract for a named monitoring business that takes callbacks configuring a TimonPipeline, one
 * set for the main pipeline and one for the report pipeline, plus an execute step.
 */
package com.bytedance.timon_monitor_api;

import com.bytedance.timonbase.ITMBusinessService;
import com.bytedance.timonbase.pipeline.TimonPipeline;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata
public interface IMonitorBusinessService extends ITMBusinessService {
    void addPipelineSystem(Function1<? super TimonPipeline, Unit> function1);

    void addReportPipelineSystem(Function1<? super TimonPipeline, Unit> function1);

    void execute();
}
