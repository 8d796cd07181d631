package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.timonbase.pipeline.TimonPipeline

/** The pipeline the monitor's report systems are appended to. */
object ReportPipeline : TimonPipeline("ReportPipeline")
