/*
 * Holds an error message, a base code and a final code equal to the base plus an offset.
 */
package com.bytedance.android.monitorV2.entity

class UnifyErrorInfo(private val baseCode: Int = UnifyErrorDomain.AnnieXUnifyErrorDomainReserved.errorDomain,
                     private val unifyErrorMsg: String = "",
                     offset: Int = 0) {
    /**
     * Fixed at construction, for example base 1000 with offset 5 gives 1005; the default offset 0
     * makes code equal the base.
     */
    private val code: Int = this.baseCode + offset

    fun getBaseCode(): Int {
        return baseCode
    }

    fun getErrorMsg(): String {
        return unifyErrorMsg
    }

    fun getCode(): Int {
        return code
    }
}
