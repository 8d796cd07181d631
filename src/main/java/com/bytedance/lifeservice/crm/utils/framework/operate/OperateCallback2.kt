/*
 * Works like OperateCallback but for DataResult, whose errors are typed by the enum E. A success
 * goes to onSuccess. A failure is reported as "ComplexDataFail" and handed to dispatchFail, which
 * routes it by its customType. Both failure hooks do nothing by default, so a subclass overrides
 * only the ones it needs.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.DataResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.ErrorInfo2
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import com.bytedance.lifeservice.crm.utils.slardar.createFailEvent

abstract class OperateCallback2<T, E : Enum<E>>{

    abstract fun onSuccess(data:T)
    open fun handleResult(operateResult:DataResult<T, E>) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(operateResult),
            this,
            redirect,
            false,
            8277
        )
        if (patchProxyResult.isSupported) {
            return
        }
        if (operateResult.isSuccess()) {
            // A success requires non-null data, or the !! throws.
            onSuccess(operateResult.data!!)
        } else {
            val errorInfo2 = operateResult.getError()
            if (errorInfo2 != null) {
                SlardarReporter.report(errorInfo2.createFailEvent("ComplexDataFail"))
            }
            dispatchFail(operateResult.getError()!!)
        }
    }
    open fun dispatchFail(failInfo:ErrorInfo2<E>) {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(failInfo), this, redirect, false, 8275)
        if (patchProxyResult.isSupported) {
            return
        }
        // A failure whose customType holds a constant of E goes only to onFailType. One with a
        // null customType goes only to onFail, never to both.
        val customType = failInfo.customType
        if (customType != null) {
            onFailType(customType, failInfo)
        } else {
            onFail(failInfo)
        }
    }

    /**
     * The default does nothing, so typed failures are dropped silently unless a subclass overrides
     * this.
     */
    open fun onFailType(failType:E, failInfo:ErrorInfo2<E>)  {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(failType, failInfo), this, redirect, false, 8276)
        if (patchProxyResult.isSupported) {
            return
        }
    }
    open fun onFail(failInfo:ErrorInfo2<E>)  {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(failInfo), this, redirect, false, 8278)
        if (patchProxyResult.isSupported) {
            return
        }
    }
    companion object{
        @JvmField
        var redirect:ChangeQuickRedirect? = null
    }
}
