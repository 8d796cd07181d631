/*
 * Wraps an operation's outcome with an optional payload of type DATA and an error that carries an
 * enum of type ERROR, building on ErrorResult. The constructor is private, so instances come only
 * from the nested Builder. The success and fail factories preset the result type and set either
 * the data or an ErrorInfo2 built around the given enum. Each build() call runs logIfFailed on the
 * new result before returning it.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.outcome

import com.bytedance.lifeservice.crm.utils.framework.operate.result.OperateResultType
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.ErrorInfo2

class DataResult<DATA, ERROR : Enum<ERROR>> private constructor(
        type: OperateResultType,
        private val error3: ErrorInfo2<ERROR>?,
        extra: Map<String, Any>?,
        val data: DATA?
) : ErrorResult<ERROR>(type, error3, extra) {
    override fun getError(): ErrorInfo2<ERROR>? {
        return error3
    }

    companion object Factory {
        fun <DATA, ERROR : Enum<ERROR>> success(data: DATA): DataResult<DATA, ERROR> {
            return Builder<DATA, ERROR>(OperateResultType.SUCCESS)
                    .withData(data)
                    .build()
        }

        /**
         * The error keeps only errMsg and the enum; its detail message, throwable and common fail
         * type are all null.
         */
        fun <DATA, ERROR : Enum<ERROR>> fail(customizeFailType: ERROR, errMsg: String = "customizeFail"): DataResult<DATA, ERROR> {
            return Builder<DATA, ERROR>(OperateResultType.FAIL)
                    .withError(ErrorInfo2(errMsg, null, null, null, customizeFailType)).build()
        }
    }

    /**
     * The result type is fixed when the builder is created; the with-methods only fill fields and
     * return the same builder for chaining.
     */
    class Builder<DATA, ERROR : Enum<ERROR>>(private val operateResultType: OperateResultType) {
        private var error: ErrorInfo2<ERROR>? = null
        private var data: DATA? = null
        private var extras: Map<String, Any>? = null

        fun withError(error: ErrorInfo2<ERROR>?): Builder<DATA, ERROR> {
            this.error = error
            return this
        }

        fun withData(data: DATA): Builder<DATA, ERROR> {
            this.data = data
            return this
        }

        fun build(): DataResult<DATA, ERROR> {
            return DataResult<DATA, ERROR>(operateResultType, error, extras, data)
                    .apply { logIfFailed() }
        }
    }
}
