/*
 * Describes a log report whose type comes from isExceptionLog; that flag defaults to false, so a
 * log is common unless flagged.
 */
package com.bytedance.lifeservice.crm.utils.slardar

data class SlardarReportCommonLog(
        val isExceptionLog: Boolean = false,
        override val name: String,
        val logExtra: Map<String, Any?>?
) : AbsSlardarReportEvent() {
    override val type: SlardarReportEventType
        get() = when (isExceptionLog) {
            true -> SlardarReportEventType.TYPE_EXCEPTION_LOG
            else -> SlardarReportEventType.TYPE_COMMON_LOG
        }
}
