/*
 * Forwards reporting events to ApmAgent monitor calls, choosing the call from each event's type
 * after logging the event. Each type branch casts the event to the concrete subclass it needs; on
 * a mismatch, the event is dropped without reporting. Every map field passes through
 * SlardarCategoryUtils.toJson before it reaches ApmAgent. reportUploadResult turns an upload
 * result JSON object into a SlardarReportEvent and feeds it back through report, so upload results
 * follow the same logging and dispatch path.
 */
package com.bytedance.lifeservice.crm.utils.slardar

import com.bytedance.apm.ApmAgent
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEventType.*
import org.json.JSONObject

object SlardarReporter {

    /**
     * 上报数据
     */
    fun <EVENT : AbsSlardarReportEvent> report(event: EVENT) {
        // Logging happens before any cast check, so events that are later dropped for having the
        // wrong class still appear in the log.
        LsLog.info("LsSlardar", "slardar event: $event")
        val recommend = event.type
        when (recommend) {
            TYPE_SLA,
            TYPE_API_ERROR -> {
                // SLA and API-error events both need a SlardarReportApiSLA; any other class
                // returns here without the warning the other branches write.
                val apiEvent = event as? SlardarReportApiSLA ?: return
                // Whether the error or the SLA monitor is used depends on isApiError, not on which
                // of the two type values brought the event here.
                if (apiEvent.isApiError) {
                    val info = apiEvent.info
                    val throwable = apiEvent.throwable
                    // The longer overload runs only when info and throwable are both non-null; if
                    // either is null, neither is passed.
                    if (info != null && throwable != null) {
                        ApmAgent.monitorApiError(
                                apiEvent.duration,
                                apiEvent.sendTime,
                                event.name,
                                apiEvent.ip,
                                apiEvent.traceCode,
                                apiEvent.status,
                                SlardarCategoryUtils.toJson(apiEvent.extra),
                                info,
                                throwable
                        )
                    } else {
                        ApmAgent.monitorApiError(
                                apiEvent.duration,
                                apiEvent.sendTime,
                                event.name,
                                apiEvent.ip,
                                apiEvent.traceCode,
                                apiEvent.status,
                                SlardarCategoryUtils.toJson(apiEvent.extra)
                        )
                    }
                } else {
                    val info = apiEvent.info
                    // Same pattern without a throwable: info is added only when present.
                    if (info != null) {
                        ApmAgent.monitorSLA(
                                apiEvent.duration,
                                apiEvent.sendTime,
                                event.name,
                                apiEvent.ip,
                                apiEvent.traceCode,
                                apiEvent.status,
                                SlardarCategoryUtils.toJson(apiEvent.extra),
                                info
                        )
                    } else {
                        ApmAgent.monitorSLA(
                                apiEvent.duration,
                                apiEvent.sendTime,
                                event.name,
                                apiEvent.ip,
                                apiEvent.traceCode,
                                apiEvent.status,
                                SlardarCategoryUtils.toJson(apiEvent.extra)
                        )
                    }
                }
            }
            TYPE_EVENT,
            TYPE_STATUS_EVENT -> {
                // Plain events and status events share the SlardarReportEvent class; the type
                // check further down picks the monitor call.
                val categoryEvent = event as? SlardarReportEvent
                if (categoryEvent == null) {
                    LsLog.warn("LsSlardar", "report slardar (status)event but not pass SlardarReportEvent")
                    return
                }
                // All three maps are converted up front because both calls below take the same
                // category, metric and extra JSON.
                val extra = SlardarCategoryUtils.toJson(categoryEvent.extra)
                val categoryJson = SlardarCategoryUtils.toJson(categoryEvent.category)
                val metricJson = SlardarCategoryUtils.toJson(categoryEvent.metric)
                if (event.type == TYPE_EVENT) {
                    ApmAgent.monitorEvent(event.name, categoryJson, metricJson, extra)
                } else {
                    // A status event must carry a non-null status, otherwise the !! throws
                    // NullPointerException here.
                    ApmAgent.monitorStatusAndEvent(event.name, categoryEvent.status!!, categoryJson, metricJson, extra)
                }
            }
            TYPE_UI_ACTION -> {
                val uiAction = event as? SlardarReportUIAction
                if (uiAction == null) {
                    LsLog.warn("LsSlardar", "report slardar UI action but not pass SlardarReportUIAction")
                    return
                }
                ApmAgent.monitorUIAction(
                        event.name,
                        uiAction.page,
                        SlardarCategoryUtils.toJson(uiAction.context),
                        SlardarCategoryUtils.toJson(uiAction.extra)
                )
            }
            TYPE_COMMON_LOG,
            TYPE_EXCEPTION_LOG -> {
                val commonLog = event as? SlardarReportCommonLog
                if (commonLog == null) {
                    LsLog.warn("LsSlardar", "report slardar common(exception) log but not pass SlardarReportCommonLog")
                    return
                }
                // The flag on the log object, not the event type, decides between the exception
                // log and the common log call.
                if (commonLog.isExceptionLog) {
                    ApmAgent.monitorExceptionLog(event.name, SlardarCategoryUtils.toJson(commonLog.logExtra))
                } else {
                    ApmAgent.monitorCommonLog(event.name, SlardarCategoryUtils.toJson(commonLog.logExtra))
                }
            }
            TYPE_STATUS_RATE -> {
                val statusRate = event as? SlardarReportStatusRate
                if (statusRate == null) {
                    LsLog.warn("LsSlardar", "report slardar status rate but not pass SlardarReportStatusRate")
                    return
                }
                ApmAgent.monitorStatusRate(
                        event.name,
                        statusRate.status,
                        SlardarCategoryUtils.toJson(statusRate.extra)
                )
            }
            TYPE_PERFORMANCE -> {
                val performance = event as? SlardarReportPerformance
                if (performance == null) {
                    LsLog.warn("LsSlardar", "report slardar performance but not pass SlardarReportPerformance")
                    return
                }
                // extraStatus goes before extraValues in this call, so the order differs from the
                // constructor's field order.
                ApmAgent.monitorPerformance(
                        event.name,
                        SlardarCategoryUtils.toJson(performance.extraStatus),
                        SlardarCategoryUtils.toJson(performance.extraValues),
                        SlardarCategoryUtils.toJson(performance.extraLog)
                )
            }
        }
    }

    /**
     * 上报图片，视频等上传结果
     */
    fun reportUploadResult(
            name: String,
            success: Boolean,
            refer: String?,
            errorMsg: String?,
            data: JSONObject?
    ) {
        // Without the data object nothing is reported, even when success and errorMsg were given.
        if (data == null) return
        val category = mutableMapOf<String, Any?>()
        val metric = mutableMapOf<String, Any?>()
        val extra = mutableMapOf<String, Any?>()

        // The flag becomes a number, so a failed upload gives category success = 0.
        category["success"] = if (success) 1 else 0
        // A null refer becomes an empty string, so the key is always present.
        category["refer"] = refer ?: ""
        // optString returns the given empty default when a key is absent and stringifies other
        // values, so an upload_size of 2048 is reported as "2048".
        category["error_reason"] = data.optString("error_reason", "")

        metric["upload_size"] = data.optString("upload_size", "")
        metric["before_crop_size"] = data.optString("before_crop_size", "")
        metric["file_max_size"] = data.optString("file_max_size", "")

        extra["url"] = data.optString("url", "")
        extra["uri"] = data.optString("uri", "")
        extra["error_msg"] = errorMsg ?: ""

        // Sending through report means the event is logged and dispatched by whatever type
        // SlardarReportEvent carries.
        SlardarReporter.report(SlardarReportEvent(
                name = name,
                category = category,
                metric = metric,
                extra = extra
        ))
    }
}
