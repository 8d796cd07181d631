/*
 * Callback that copies a fixed tag, message and throwable, given at construction, onto each
 * ExprTrace item event passed to it.
 */
package com.bytedance.ruler

import com.bytedance.express.util.ExprTrace

class ExpressLogBlock(
    private val tag: String,
    private val msg: String,
    private val throwable: Throwable
) : (ExprTrace.ExpressItemEvent) -> Unit {

    override fun invoke(item: ExprTrace.ExpressItemEvent) {
        val tag = this@ExpressLogBlock.tag
        item.setTag(tag)
        val msg = this@ExpressLogBlock.msg
        item.setMessage(msg)
        item.setThrowable(throwable)
    }
}
