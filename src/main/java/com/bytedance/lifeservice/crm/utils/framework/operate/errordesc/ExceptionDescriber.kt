/*
 * Formats only exception failures, as the result type's description followed by a slice of the
 * stack trace. CommonOperateResult.describe consults it through its DESCRIBERS list.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.errordesc

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.StackTraceUtils
import com.bytedance.lifeservice.crm.utils.framework.operate.convert.ResultFormatter
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.CommonOperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.CommonFailType

object ExceptionDescriber :ResultFormatter{

    @JvmField
    var redirect: ChangeQuickRedirect? = null

    override fun format(operateResult: CommonOperateResult): String? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(operateResult), this, redirect, false, 8283)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String?
        }
        val error = operateResult.getError()
        // Returns null for successes and for every other failure type, which tells describe to
        // fall back to its errMsg text. An EXCEPTION failure must carry a throwable, or the !!
        // throws.
        return if (error == null || error.failType !== CommonFailType.EXCEPTION) {
            null
        } else operateResult.getResultType().getResultDesc() + " stacktrace: " + StackTraceUtils.getStackTraceSlice(
            error.throwable!!, 0, 5)
    }
}
