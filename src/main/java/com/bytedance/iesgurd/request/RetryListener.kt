/*
 * A single no-argument callback, so a listener learns only that the retry is due.
 */
package com.bytedance.iesgurd.request

/** Hears a failed update request's retry when it is due. */
interface RetryListener {
    fun onRetry()
}
