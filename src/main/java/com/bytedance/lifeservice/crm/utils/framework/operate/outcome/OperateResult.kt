/*
 * Extends CommonOperateResult with a typed value. The constructor is private, so instances are
 * made in Builder.build. That method is reached directly or through the Factory helpers: create
 * makes a success carrying data, and the two createFailure forms make a FAIL result, either from a
 * ready error or from a fail type and messages. Because build calls logIfFailed, each failure made
 * this way is logged once at creation.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.outcome

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.framework.operate.result.OperateResultType
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.CommonFailType
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError

class OperateResult<T> private constructor(
    type:OperateResultType, error:OperateError?, extras:Map<String, Any>?, t:T,
)  : CommonOperateResult(type, error, extras) {
    /**
     * The value is set once in init and exposed read-only through result. Failures get no data, so
     * for them it holds null whatever T is.
     */
    private val value:T
    val result: T get() = value

    init {
        value = t
    }

    /**
     * Each setter stores its value and returns the same builder so calls can chain. Setting a
     * field twice keeps the last value.
     */
    class Builder<T> constructor(private val operateResultType:OperateResultType) {
        private var error:OperateError? = null
        private var extras:Map<String, Any>? = null
        private var data:T? = null

        fun setError(error:OperateError?): Builder<T> {
            this.error = error
            return this
        }

        fun setExtras(extras:Map<String, Any>?): Builder<T> {
            this.extras = extras
            return this
        }

        fun setData(data:T): Builder<T> {
            this.data = data
            return this
        }

        fun build():OperateResult<T> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                redirect,
                false,
                8289
            )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as OperateResult<T>)
            }
            val operateResult1 =
                OperateResult<T>(operateResultType, error, extras, data as T)
            operateResult1.logIfFailed()
            return operateResult1
        }

        companion object {
            @JvmField
            var redirect: ChangeQuickRedirect? = null
        }
    }

    companion object Factory {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        /**
         * 业务方指定具体的data，创建一个非动作的成功的结果
         */
        fun <T> create(t:T, extras:Map<String, Any>? = null): OperateResult<T> {
            // create builds a SUCCESS result, which logIfFailed skips. Extras default to null.
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(t, extras),
                this,
                redirect,
                false,
                8290
            )
            return if (patchProxyResult.isSupported) {
                (patchProxyResult.result as OperateResult<T>)
            } else {
                Builder<T>(OperateResultType.SUCCESS).setData(t).setExtras(extras).build()
            }
        }

        /**
         * This is the shared start of both createFailure forms; only the result type FAIL is fixed
         * here.
         */
        private fun <T> newFailBuilder(): Builder<T> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                redirect,
                false,
                8295
            )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as Builder<T>)
            }
            return Builder(OperateResultType.FAIL)
        }

        /**
         * 创建一个指定错误的动作失败结果的CommonOperateResult, 使用CommonOperateResult时候data为null
         */
        fun <T> createFailure(
            commonFailInfo:OperateError, extras:Map<String, Any>? = null,
        ): OperateResult<T> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(commonFailInfo, extras),
                this,
                redirect,
                false,
                8299
            )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as OperateResult<T>)
            }
            // Example: createFailure<String>(error) returns a FAIL result with that error, null
            // extras and a null value, and it is logged during build.
            return newFailBuilder<T>().setError(commonFailInfo).setExtras(extras).build()
        }

        fun <T> createFailure(
            commonFailType:CommonFailType, errMsg:String, detailErrMsg:String? = null,
        ): OperateResult<T> {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf(commonFailType, errMsg, detailErrMsg),
                this,
                redirect,
                false,
                8298
            )
            if (patchProxyResult.isSupported) {
                return (patchProxyResult.result as OperateResult<T>)
            }
            // Builds a new OperateError from the two messages and commonFailType. Extras stay null
            // here.
            return newFailBuilder<T>().setError(OperateError(errMsg, detailErrMsg, null, commonFailType))
                .build()
        }
    }
}
