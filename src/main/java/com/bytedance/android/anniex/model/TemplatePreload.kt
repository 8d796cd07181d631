/*
 * Holds one fetch result for callers that may ask before or after it arrives. complete stores the
 * bytes and the error and releases every waiter queued so far. await either queues its callback or
 * calls it at once with the stored result. Queued waiters run on the thread that completes, after
 * the lock is released.
 */
package com.bytedance.android.anniex.model

/** A template fetched ahead of its card's load: a load made while it is on its way waits for it. */
class TemplatePreload {
    private var bytes: ByteArray? = null
    private var error: Throwable? = null
    private var done = false
    private val waiters = mutableListOf<(ByteArray?, Throwable?) -> Unit>()

    fun complete(bytes: ByteArray?, error: Throwable?) {
        // The waiter list is copied and cleared under the lock and called outside it, so a
        // callback that calls await again does not wait on this lock, and each queued waiter runs
        // once.
        val waiting = synchronized(this) {
            this.bytes = bytes
            this.error = error
            done = true
            waiters.toList().also { waiters.clear() }
        }
        waiting.forEach { it(bytes, error) }
    }

    fun await(callback: (ByteArray?, Throwable?) -> Unit) {
        synchronized(this) {
            if (!done) {
                waiters += callback
                return
            }
        }
        // done was already true, so the stored result is delivered right away on the caller's own
        // thread.
        callback(bytes, error)
    }
}
