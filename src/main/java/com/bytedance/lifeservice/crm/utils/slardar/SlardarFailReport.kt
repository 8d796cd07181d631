/*
 * Converts an OperateError into a SlardarReportEvent under the caller's name: failure type
 * description as category status, both error messages as metric, throwable as extra.
 */
package com.bytedance.lifeservice.crm.utils.slardar

import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError

fun OperateError.createFailEvent(name: String): SlardarReportEvent {
    return SlardarReportEvent(
            name = name,
            category = mapOf("status" to this.failType?.desc),
            metric = mapOf("err_msg" to this.errMsg, "detail_err_msg" to this.detailErrMsg),
            extra = mapOf("throwable" to this.throwable)
    )
}
