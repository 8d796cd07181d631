/*
 * Turns an OperateResult into one of two callbacks. A success goes to onSuccess with its data; a
 * failure is first reported as a "CommonDataFail" event and then passed to onFail.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.OperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.bytedance.lifeservice.crm.utils.slardar.createFailEvent

abstract class OperateCallback<T>{

    abstract fun onFail(error:OperateError)
    abstract fun onSuccess(data:T)
    open fun handleResult(operateResult:OperateResult<T>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(operateResult),
            this,
            redirect,
            false,
            8273
        )
        if (patchProxyResult.isSupported) {
            return
        }
        if (operateResult.isSuccess()) {
            // A successful result must carry non-null data, or the !! throws before onSuccess
            // runs.
            onSuccess(operateResult.result!!)
        } else {
            val error = operateResult.getError()
            // The report happens before onFail. A failed result must carry an error; without one
            // the report is skipped and the !! below throws instead of calling onFail.
            if (error != null) {
                SlardarReporter.report(error.createFailEvent("CommonDataFail"))
            }
            onFail(operateResult.getError()!!)
        }
    }
    companion object{
        @JvmField
        var redirect:ChangeQuickRedirect? = null
    }
}
