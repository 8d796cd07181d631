package com.bytedance.lifeservice.crm.utils.slardar

import com.bytedance.lifeservice.crm.utils.slardar.SlardarReportEventType.TYPE_UI_ACTION

/**
 * 用户UI操作埋点
 * @param name 埋点事件名
 * @param page 操作的页面
 * @param context 上下文参数
 * @param extra 额外参数
 */
data class SlardarReportUIAction(
        override val name: String,
        val page: String,
        val context: Map<String, Any?>?,
        val extra: Map<String, Any?>?
) : AbsSlardarReportEvent() {

    /**
     * SlardarReporter.report casts to this class only under TYPE_UI_ACTION, so the type and the
     * class must change together.
     */
    override val type: SlardarReportEventType
        get() = TYPE_UI_ACTION
}
