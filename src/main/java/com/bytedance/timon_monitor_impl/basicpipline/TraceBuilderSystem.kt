/*
 * Cleans the stack trace of the ExceptionReport and reports it through Detector. preInvoke
 * sanitizes the report's throwable in place. postInvoke looks up the detector for the apiId in
 * RuleValidateParams, reports the throwable with eventName as the method name, then sanitizes it
 * again. Both stages read the ExceptionReport with get, and RuleParamsBuilder registers that
 * report only in its postInvoke. Both stages always return true.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.sdk.DetectorManager
import com.bytedance.helios.sdk.detector.Detector
import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.ExceptionReport
import com.bytedance.timon_monitor_impl.stacktrace.StackTraceSanitizer

/**
 * 异常堆栈清洗与事件上报 System
 *
 * 包含两个阶段:
 * 1. preInvoke: 对 TraceInfo.throwable 执行清洗
 * 2. postInvoke: 调用 Detector.report() 上报，并再次清洗 throwable
 */
@PipelineStages(stages = [ExceptionReport::class, RuleValidateParams::class])
object TraceBuilderSystem : TimonSystem {
    override fun preInvoke(entity: ComponentRegistry): Boolean {
        // 异常堆栈清洗
        val report = entity.get(ExceptionReport::class)
        // The sanitized result replaces the report's throwable, so later stages read the sanitized
        // version.
        report.throwable = StackTraceSanitizer.sanitize(report.throwable)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val params = entity.get(RuleValidateParams::class)
        val report = entity.get(ExceptionReport::class)

        // Detector.report() 触发事件上报
        val resolvedId = params.apiId
        // The apiId comes from the params that RuleParamsBuilder copied from ApiCallInfo. The
        // detector supplies the class name for the report, and its config supplies the file path,
        // which is the class name plus ".kt", reported with no line shift.
        val detector = DetectorManager.getDetector(resolvedId)

        // 获取 api 对应的 config
        val apiConfig = detector.getConfig(resolvedId)

        // 使用异常堆栈和规则校验结果上报
        Detector.report(
            e = report.throwable,
            clsName = detector.javaClass.canonicalName,
            methodName = report.eventName,
            filePath = "${apiConfig.className}.kt",
            lineNumberShift = 0,
        )

        // 清洗 throwable 后重新更新到 report 上
        report.throwable = StackTraceSanitizer.sanitize(report.throwable)
        return true
    }

    override fun name(): String = "TraceBuilderSystem"
}
