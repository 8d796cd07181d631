/*
 * Contract for a named business with two pipeline families, intercept and replace. Each family
 * takes callbacks that configure a TimonPipeline for itself and for its reporting, and each has
 * its own execute method.
 */
package com.bytedance.timon_monitor_api;

import com.bytedance.timonbase.ITMBusinessService;
import com.bytedance.timonbase.pipeline.TimonPipeline;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata
public interface IMonitorDynamicBusiness extends ITMBusinessService {
    void addInterceptPipelineSystem(Function1<? super TimonPipeline, Unit> function1);

    void addInterceptReportPipelineSystem(Function1<? super TimonPipeline, Unit> function1);

    void addReplacePipelineSystem(Function1<? super TimonPipeline, Unit> function1);

    void addReplaceReportPipelineSystem(Function1<? super TimonPipeline, Unit> function1);

    void executeIntercept();

    void executeReplace();
}
