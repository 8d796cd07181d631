/*
 * Carries one API request's timing, status and trace data for reporting; a single flag classes it
 * as an API error or an SLA sample.
 */
package com.bytedance.lifeservice.crm.utils.slardar

import com.bytedance.ttnet.http.HttpRequestInfo

data class SlardarReportApiSLA(
        val isApiError: Boolean,
        override val name: String,
        val duration: Long,
        val sendTime: Long,

        val ip: String,
        val traceCode: String?,
        val status: Int,
        val extra: Map<String, Any>?,
        val info: HttpRequestInfo?,
        val throwable: Throwable?,
) : AbsSlardarReportEvent() {
    /**
     * Recomputed on each read from isApiError.
     */
    override val type: SlardarReportEventType
        get() = when (isApiError) {
            true -> SlardarReportEventType.TYPE_API_ERROR
            else -> SlardarReportEventType.TYPE_SLA
        }
}
