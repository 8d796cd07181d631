/*
 * Describes a custom event report with category, metric and extra maps.
 */
package com.bytedance.lifeservice.crm.utils.slardar

data class SlardarReportEvent(
        val status: Int? = null,
        override val name: String,
        val category: Map<String, Any?>?,
        val metric: Map<String, Any?>?,
        val extra: Map<String, Any?>?
) : AbsSlardarReportEvent() {
    override val type: SlardarReportEventType
        get() = when (status) {
            null -> SlardarReportEventType.TYPE_EVENT
            else -> SlardarReportEventType.TYPE_STATUS_EVENT
        }
}
