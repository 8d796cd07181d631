/*
 * Executor for a catch-derived promise: it queues a CatchCallback on the source promise and
 * flushes, so an already settled source delivers on the next drain.
 */
package com.bytedance.rts.foundation

internal class CatchExecutor<T>(
    private val promise: Promise<T>,
    private val onrejected: ((Any?) -> Any)?,
    private val onrejectedPromise: ((Any?) -> Promise<Any?>)?,
    private val catchThis: Promise<T>
) : ((Any?) -> Unit, (Any?) -> Unit) -> Unit {
    override fun invoke(resolve: (Any?) -> Unit, reject: (Any?) -> Unit) {
        this.promise.callbacks.addItem(CatchCallback(resolve, this.onrejected, this.onrejectedPromise, reject, catchThis))
        this.promise.flush()
    }
}
