package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiTraceInfo
import com.bytedance.helios.sdk.DetectorManager
import com.bytedance.helios.sdk.detector.Detector
import com.bytedance.helios.sdk.detector.PermissionDetector
import com.bytedance.timon.pipeline.Entity
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem

@PipelineStages(stages = [PrivacyEvent::class, ApiTraceInfo::class])
class TraceAssignerSystem : TimonSystem {
    override fun preInvoke(entity: Entity): Boolean {
        val traceInfo = entity.getComponent<ApiTraceInfo>()
        entity.getComponent<PrivacyEvent>().error = traceInfo.error
        return true
    }

    override fun postInvoke(entity: Entity): Boolean {
        val event = entity.getComponent<PrivacyEvent>()
        val traceInfo = entity.getComponent<ApiTraceInfo>()
        val detector = DetectorManager.detectorFor(event.apiName)
        val config = detector.configFor(event.apiName)
        // With config name "Foo", the reported file name is "Foo.kt".
        Detector.report(traceInfo.error, detector.javaClass.canonicalName, event.methodName, config.name + ".kt", 0)
        event.error = traceInfo.error
        // Only a PermissionDetector copies permissionType, and only when the extras contain that
        // key.
        if (detector is PermissionDetector && event.controlExtra.extra.containsKey("permissionType")) {
            event.permissionType = event.controlExtra.extra["permissionType"] as String
        }
        return true
    }

    override fun name(): String {
        return "TraceAssignerSystem"
    }

    companion object
}
