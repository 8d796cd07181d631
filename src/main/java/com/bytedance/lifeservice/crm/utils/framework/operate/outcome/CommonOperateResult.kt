/*
 * Holds an operation's outcome as a type, an optional error and optional extras, none of which
 * change after construction. describe turns the result into text. On success it uses the type's
 * description; otherwise it takes the first formatter in DESCRIBERS that answers, and failing that
 * the description plus the error message. Results built through a Builder call logIfFailed at
 * once, so each failure is logged when it is created. OperateResult extends this class with a
 * typed value.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.outcome

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lifeservice.crm.utils.framework.operate.errordesc.ExceptionDescriber
import com.bytedance.lifeservice.crm.utils.framework.operate.convert.ResultFormatter
import com.bytedance.lifeservice.crm.utils.framework.operate.result.OperateResultType
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.OperateError
import com.bytedance.lifeservice.crm.utils.log.LsLog

open class CommonOperateResult {
    private val resultType:OperateResultType
    private val error:OperateError?
    private val extras:Map<String, Any>?
    constructor(operateResultType:OperateResultType, error:OperateError?, extras:Map<String, Any>?) {
        this.resultType = operateResultType
        this.error = error
        this.extras = extras
    }

    fun getResultType():OperateResultType {
        return resultType
    }

    /**
     * This is open so subclasses can supply the error. describe and logIfFailed read the error
     * through this method, not through the field.
     */
    open fun getError():OperateError? {
        return error
    }

    /**
     * Success is decided by the type alone, even when an error is also present.
     */
    fun isSuccess():Boolean {
        return getResultType() === OperateResultType.SUCCESS
    }

    open fun describe():String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            redirect,
            false,
            8316
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        if (isSuccess()) {
            return getResultType().getResultDesc()
        }
        // the first formatter that returns a description wins
        for (describer in DESCRIBERS) {
            val format:String? = describer.format(this)
            if (format != null) {
                return format
            }
        }
        val operateError = getError()
        // A failure with no error and no matching formatter yields an empty string, so logIfFailed
        // then logs an empty message.
        if (operateError == null) {
            return ""
        }
        // Example: a FAIL result whose error has errMsg "timeout" gives the FAIL description
        // followed by " errMsg: timeout".
        return getResultType().getResultDesc() + " errMsg: " + operateError.errMsg
    }

    fun logIfFailed() {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            redirect,
            false,
            8319
        )
        if (patchProxyResult.isSupported || isSuccess()) {
            return
        }
        LsLog.error("CommonOperateResult", describe())
    }
    companion object{
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        /**
         * Formatters are tried in list order, so one added before ExceptionDescriber takes
         * precedence over it.
         */
        private val DESCRIBERS: List<ResultFormatter> = ArrayList<ResultFormatter>().apply {
            add(ExceptionDescriber)
        }
        private val SUCCESS:CommonOperateResult = Builder(OperateResultType.SUCCESS).build()
    }

    class Builder(private val operateResultType:OperateResultType) {
        private var error:OperateError? = null
        private var extras:Map<String, Any>? = null

        fun build():CommonOperateResult {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                redirect,
                false,
                8303
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as CommonOperateResult
            }
            val commonOperateResult = CommonOperateResult(operateResultType, error, extras)
            // Because of this call, a failure is logged as soon as it is built, before any caller
            // sees it.
            commonOperateResult.logIfFailed()
            return commonOperateResult
        }
        companion object{
            @JvmField
            var redirect: ChangeQuickRedirect? = null
        }
    }
}
