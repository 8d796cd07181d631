package com.bytedance.lifeservice.crm.utils.framework.operate.convert

import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.CommonOperateResult

/**
 * Returns a description for a result, or null to let the next formatter in the list try.
 */
fun interface ResultFormatter {
    fun format(operateResult:CommonOperateResult):String?
}
