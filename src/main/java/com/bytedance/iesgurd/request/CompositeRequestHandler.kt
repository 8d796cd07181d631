/*
 * Fans out three request events to whichever of the limiter, guard and retry helper are set; a
 * null member is skipped.
 */
package com.bytedance.iesgurd.request

class CompositeRequestHandler {
    var limiter: RepeatRequestLimiter? = null
    var guard: RequestFailureGuard? = null
    var retry: GeckoRetryRequest? = null

    fun check() {
        // Throws on a repeat request, which skips the two calls after it.
        limiter?.check()
        retry?.cancel()
        guard?.checkLimit()
    }

    fun reset() {
        limiter?.onFinish()
        retry?.onFinish()
        guard?.reset()
    }

    fun notifyFailure() {
        limiter?.release()
        guard?.recordFailure()
        retry?.scheduleRetry()
    }
}
