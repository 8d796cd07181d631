/*
 * Sends an exception trace for a monitored API call to the reporting backend. reportTrace reads
 * RuleValidateParams and ExceptionReport from the registry, each under its own read-lock
 * acquisition. It writes the urgency flag and shared event fields into both the custom and filter
 * maps of that report, then queues ReportHelper.report on BackgroundExecutor so the upload runs
 * off the calling thread. The maps are changed in place on the registry's ExceptionReport
 * component, so anything holding that component sees the added entries.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timon.pipeline.ComponentRegistry
import com.bytedance.timon.pipeline.PipelineStages
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ExceptionReport
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timonbase.cache.BackgroundExecutor
import com.bytedance.timonbase.report.ReportHelper

@PipelineStages(stages = [ExceptionReport::class])
class CacheReportSystem(private val isUrgent: Boolean = false) : TimonSystem {

    companion object {
        fun reportTrace(entity: ComponentRegistry, isPreInvoke: Boolean, isUrgent: Boolean) {
            val rlock = entity.lock.readLock()
            rlock.lock()
            val ruleParams: RuleValidateParams = try {
                entity.getComponent<RuleValidateParams>()
            } finally {
                rlock.unlock()
            }

            val rLockReport = entity.lock.readLock()
            rLockReport.lock()
            val traceInfo: ExceptionReport = try {
                entity.getComponent<ExceptionReport>()
            } finally {
                rLockReport.unlock()
            }
            traceInfo.apply {
                customMap.put("IsUrgent", isUrgent.toString())
                filterMap.put("IsUrgent", isUrgent.toString())
                fillReportMap(customMap, ruleParams, traceInfo)
                fillReportMap(filterMap, ruleParams, traceInfo)
            }

            // The task reads traceInfo's fields and maps when it runs, not when it is queued, so
            // the report carries whatever the component holds at that moment.
            BackgroundExecutor.execute {
                ReportHelper.report(
                    "SensitiveApiException",
                    traceInfo.extraInfo ?: "",
                    traceInfo.message,
                    "helios_log_type",
                    "EnsureNotReachHere",
                    traceInfo.threadName,
                    true,
                    traceInfo.customMap,
                    traceInfo.filterMap,
                    true
                )
            }
        }

        /**
         * Writes the same keys into whichever map is passed, replacing any existing values under
         * those keys. EventId and apiId both receive the api id. Lists are joined with
         * joinToString's default ", " separator, so ["a", "b"] becomes "a, b". A null
         * permissionType or certToken is stored as an empty string.
         */
        fun fillReportMap(
            map: MutableMap<String, String>,
            ruleParams: RuleValidateParams,
            traceInfo: ExceptionReport
        ) {
            map.put("SDKVersion", "3.1.18-cn")
            map.put("EventSource", "byteX")
            map.put("EventId", ruleParams.apiId.toString())
            map.put(
                "apiId",
                ruleParams.apiId.toString()
            )
            map.put(
                "EventName",
                traceInfo.eventName
            )
            map.put(
                "EventType",
                traceInfo.eventType
            )
            map.put("EventTriggerScene", "TimonBasicMode")
            map.put(
                "EventStartedExtraInfo",
                traceInfo.ruleModels.joinToString()
            )
            map.put(
                "EventWarningTypes",
                traceInfo.strategyNames.joinToString()
            )
            map.put("permissionType", ruleParams.permissionType ?: "")
            map.put("certToken", ruleParams.certToken ?: "")
            map.put("dataTypes", ruleParams.dataTypes.joinToString())
        }
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        reportTrace(entity, true, isUrgent)
        // Returns true whether or not reporting succeeds; the report itself is only queued here.
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        reportTrace(entity, false, isUrgent)
        return true
    }

    override fun name(): String = "CacheReportSystem"
}
