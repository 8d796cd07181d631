/*
 * Extends OperateError with an optional enum constant that callers can match on in place of the
 * text message.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.result.error

class ErrorInfo2<E : Enum<E>> constructor(errMsg: String,
                                          detailErrMsg: String? = null,
                                          throwable: Throwable? = null,
                                          failType: CommonFailType? = null,
                                          val customType: E? = null)
    : OperateError(errMsg, detailErrMsg, throwable, failType)
