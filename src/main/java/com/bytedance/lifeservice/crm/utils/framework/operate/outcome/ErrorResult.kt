/*
 * Adds an enum-typed ErrorInfo2 to CommonOperateResult and gives describe() a fallback built from
 * that enum. The constructor passes the same error object to the superclass, and getError returns
 * this class's own reference to it.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.outcome

import android.text.TextUtils
import com.bytedance.lifeservice.crm.utils.framework.operate.result.OperateResultType
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.ErrorInfo2

open class ErrorResult<E : Enum<E>> constructor(operateResultType: OperateResultType,
                                                private val error2: ErrorInfo2<E>?, extra: Map<String, Any>?)
    : CommonOperateResult(operateResultType, error2, extra) {
    override fun getError(): ErrorInfo2<E>? {
        return error2
    }

    override fun describe(): String {
        val oldDesc = super.describe()
        // TextUtils.isEmpty is true for both null and "", so only a non-empty superclass
        // description is returned unchanged.
        if (!TextUtils.isEmpty(oldDesc)) {
            return oldDesc
        }
        val errorInfo2 = getError()
        if (errorInfo2 === null || errorInfo2.customType === null) return "customize error not found"
        // Joins the result type's description, the enum constant's name and the error message,
        // e.g. "<desc>:TIMEOUT errMsg: load failed".
        return getResultType().getResultDesc() + ":" + errorInfo2.customType?.name + " errMsg: " + errorInfo2.errMsg

    }

    companion object {
    }
}
