package com.bytedance.lifeservice.crm.utils.slardar

import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEventType.TYPE_STATUS_RATE

/**
 * 状态占比埋点
 * @param name 埋点事件名
 * @param status 埋点的状态
 * @param extra 额外参数
 */
data class SlardarReportStatusRate(
        override val name: String,
        val status: Int,
        val extra: Map<String, Any?>?
) : AbsSlardarReportEvent() {

    /**
     * SlardarReporter.report only reads status and extra when the type is TYPE_STATUS_RATE.
     */
    override val type: SlardarReportEventType
        get() = TYPE_STATUS_RATE
}
