/*
 * A promise that settles once, either from the executor's callbacks or from an exception the
 * executor throws, and then passes its outcome to queued callbacks. then adds a callback that
 * settles a new derived promise and calls flush. While the promise is pending, flush does nothing.
 * Once it has settled, flush schedules a drain on this thread's TaskScheduler, and the drain runs
 * each queued callback with the state, value and reason read when the drain starts. A callback
 * added after settling runs only if flush is called again.
 */
package com.bytedance.rts.foundation

class Promise<T>(executor: (onSuccess: (T) -> Unit, onFailure: (Any) -> Unit) -> Unit) {

    companion object

    /**
     * Internal so that catch handling can mark a handled rejection as resolved.
     */
    internal var state: PromiseStates = PromiseStates.PENDING
    private var value: T? = null
    private var reason: Any? = null

    /**
     * Drained in FIFO order, and each callback is removed before it runs, so it fires only once.
     */
    internal var callbacks: ArrayList<(PromiseStates, T?, Any?) -> Unit> = ArrayList()

    init {
        try {
            // An exception thrown by the executor rejects the promise unless it has already
            // settled.
            executor({ resolve(it) }, { reason -> reject(reason) })
        } catch (e: Throwable) {
            reject(e as Any)
        }
    }

    /**
     * A null onrejected lets rejections pass through to the returned promise.
     */
    fun <R> then(onfulfilled: (T) -> R, onrejected: ((Any) -> R)?): Promise<R> {
        return this.thenWith(onfulfilled = onfulfilled, onrejected = onrejected)
    }

    private fun resolve(v: T) {
        // Later calls are ignored, so only the first resolve or reject counts.
        if (this.state != PromiseStates.PENDING) return
        this.value = v
        this.state = PromiseStates.RESOLVED
        this.flush()
    }

    private fun reject(r: Any?) {
        if (this.state != PromiseStates.PENDING) return
        // A null reason throws here before any state changes; if this happens during the executor,
        // the constructor catches the exception and rejects with it instead.
        this.reason = r!!
        this.state = PromiseStates.REJECTED
        this.flush()
    }


    internal fun flush() {
        if (this.state == PromiseStates.PENDING) {
            return
        }
        // If no TaskScheduler is stored for this thread, the safe call skips scheduling and the
        // callbacks stay queued.
        val gallery = ThreadLocalStore.getThreadLocal()
        ((gallery.get()) as TaskScheduler?)?.schedule {
            // Read once, so every callback in this drain sees the same outcome even if
            // CatchCallback changes the state partway through.
            val state = this.state
            val value = this.value
            val reason = this.reason

            // Callbacks queued while this loop runs are also run in the same pass.
            while (this.callbacks.sizeOf() > 0) {
                val callback = this.callbacks.removeFirstOrNull()!!
                callback(state, value, reason)
            }
        }
    }

    // Queues a callback that settles the returned promise once this promise has settled.
    @Suppress("UNCHECKED_CAST")
    private fun <R> thenWith(
        onfulfilled: ((T) -> R)? = null,
        onrejected: ((Any) -> R)? = null,
        onfulfilledPromise: ((T) -> Promise<R>)? = null,
        onrejectedPromise: ((Any) -> Promise<R>)? = null
    ): Promise<R> {
        return Promise<R> { resolve, reject ->
            this.callbacks.addItem { state, value, reason ->
                try {
                    if (state == PromiseStates.RESOLVED) {
                        if (onfulfilled != null) {
                            if (value == null) {
                                resolve(onfulfilled(null as T))
                            } else {
                                resolve(onfulfilled(value))
                            }

                        } else if (onfulfilledPromise != null) {
                            if (value == null) {
                                // Adopts the returned promise's outcome by chaining the derived
                                // promise's resolve and reject onto it.
                                onfulfilledPromise(null as T).then(resolve, reject)
                            } else {
                                onfulfilledPromise(value).then(resolve, reject)
                            }
                        }
                    } else {
                        // With no rejection handler, the reason is passed on, so a rejection
                        // travels down a then chain until something handles it.
                        if (onrejected == null && onrejectedPromise == null) {
                            reject(reason!!)
                        } else {
                            if (onrejected != null) {
                                // The handler's return value fulfils the derived promise, which
                                // recovers from the rejection.
                                resolve(onrejected(reason!!))
                            } else {
                                onrejectedPromise!!(reason!!).then(resolve, reject)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // An exception from any handler rejects the derived promise.
                    reject(e)
                }
            }
            // Flushing right away lets an already settled source deliver to the new callback.
            this.flush()
        }
    }
}
