/*
 * Settles a catch-derived promise from the source promise's outcome: a fulfilled value passes
 * through unchanged, and a rejection goes to the plain or the promise-returning handler.
 */
package com.bytedance.rts.foundation

internal class CatchCallback(
    private val resolve: (Any?) -> Unit,
    private val onrejected: ((Any?) -> Any?)?,
    private val onrejectedPromise: ((Any?) -> Promise<Any?>)?,
    private val reject: (Any?) -> Unit,
    private val catchThis: Promise<*>
) : (PromiseStates, Any?, Any?) -> Unit {
    override fun invoke(state: PromiseStates, value: Any?, reason: Any?) {
        try {
            if (state == PromiseStates.RESOLVED) {
                if (value == null) {
                    this.resolve(null)
                } else {
                    this.resolve(value)
                }
            } else {
                // If both handlers are set, both run, and the first settlement wins because a
                // settled promise ignores later resolve and reject calls.
                if (this.onrejected != null) this.resolve(this.onrejected.invoke(reason!!))
                if (this.onrejectedPromise != null) this.onrejectedPromise.invoke(reason!!).then(
                    this.resolve, this.reject
                )
                // Marks the source as resolved once its rejection is handled, but the running
                // drain captured the state earlier, so it still hands REJECTED to its remaining
                // callbacks.
                if (this.catchThis.state == PromiseStates.REJECTED) {
                    this.catchThis.state = PromiseStates.RESOLVED
                }
            }
        } catch (e: Throwable) {
            // An exception from either handler rejects the derived promise.
            this.reject(e)
        }
    }
}
