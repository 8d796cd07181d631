/*
 * Turns a possibly null BaseEntity response into exactly one OperateResult for an OperateCallback.
 * Success carries the entity's data; every other case becomes a REQUEST_FAIL failure with a
 * message.
 */
package com.bytedance.lifeservice.crm.netrequest.response

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.model.constant.text.Messages
import com.bytedance.lifeservice.crm.model.netrequest.BaseEntity
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback
import com.bytedance.lifeservice.crm.utils.framework.operate.outcome.OperateResult
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.CommonFailType

open class BaseNetRequest {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun <T> dispatch(
            response: BaseEntity<T>?,
            dataListener: OperateCallback<T>
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(response, dataListener), this, changeQuickRedirect, false, 6890).isSupported) {
            return
        }

        // Data is read only when ResponseValidator.isValid passes. That check may log out or show
        // a toast, so dispatch carries those side effects. A valid response whose data is null
        // still ends as a failure.
        val realData = if (ResponseValidator.isValid(response)) response?.getData() else null

        if (realData != null) {
            dataListener.handleResult(OperateResult.create(realData))
        } else {
            // The message is the response's displayMessage, or the generic request-fail hint when
            // the response or that message is null.
            dataListener.handleResult(OperateResult.createFailure(CommonFailType.REQUEST_FAIL, response?.displayMessage
                    ?: Messages.ErrorMessages.requestFailHint))
        }
    }
}
