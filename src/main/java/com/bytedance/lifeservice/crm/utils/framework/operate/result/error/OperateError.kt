/*
 * Holds a required error message plus optional detail text, a cause and a common fail type, and
 * formats them into one line of text.
 */
package com.bytedance.lifeservice.crm.utils.framework.operate.result.error

open class OperateError constructor(val errMsg: String,
                                    val detailErrMsg: String? = null,
                                    val throwable: Throwable? = null,
                                    val failType: CommonFailType? = null) {
    /**
     * Only non-null parts are added, each with a leading space: errMsg "x" with detail "y" and no
     * throwable or fail type gives "errMsg:x detailErrMsg:y".
     */
    override fun toString(): String {
        val failInfoStringBuilder = StringBuilder()
        failInfoStringBuilder.append("errMsg:$errMsg")
        detailErrMsg?.let { failInfoStringBuilder.append(" detailErrMsg:$it") }
        throwable?.let { failInfoStringBuilder.append(" throwable:$it") }
        failType?.let { failInfoStringBuilder.append(" failType:${it.desc}") }
        return failInfoStringBuilder.toString()

    }
}
