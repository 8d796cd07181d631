package com.bytedance.lifeservice.crm.utils.slardar

import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEventType.TYPE_PERFORMANCE

/**
 * 性能埋点
 * @param name 埋点事件名
 * @param extraValues 性能相关的数据
 * @param extraStatus 额外参数
 * @param extraLog 额外参数
 */
data class SlardarReportPerformance(
        override val name: String,
        val extraValues: Map<String, Any?>?,
        val extraStatus: Map<String, Any?>?,
        val extraLog: Map<String, Any?>?
) : AbsSlardarReportEvent() {

    /**
     * The type returned here picks the branch SlardarReporter.report uses; it must stay
     * TYPE_PERFORMANCE or the fields below are never sent.
     */
    override val type: SlardarReportEventType
        get() = TYPE_PERFORMANCE
}
