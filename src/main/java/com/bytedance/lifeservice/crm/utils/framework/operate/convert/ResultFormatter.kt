/*
 * A single-method contract that turns an operation result into text, or into null.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.convert

import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.CommonOperateResult

fun interface ResultFormatter {
    /**
     * 将操作结果格式化为字符串。
     */
    fun format(operateResult:CommonOperateResult):String?
}
