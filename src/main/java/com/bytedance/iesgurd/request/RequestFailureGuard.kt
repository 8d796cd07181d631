package com.bytedance.iesgurd.request

import com.bytedance.iesgurd.core.ReqType
import com.bytedance.iesgurd.exception.ExceptionWithCode

class RequestFailureGuard(private val mRequestType: ReqType) {
    companion object {
        /**
         * The counters live in the companion object, so every guard instance shares one failure
         * count and timestamps whatever its request type.
         */
        private var failCount: Int = 0
        private var lastFailureTime: Long = 0L
        private var blockStartTime: Long = 0L
    }

     private var blocked: Boolean = false

    /**
     * Throws [ExceptionWithCode] with code 601 if the request is blocked due to repeated failure.
     */
    @Synchronized
    fun checkLimit() {
        val now = System.currentTimeMillis()
        val timeSinceFailure = now - lastFailureTime
        val resetWindow = 60_000L // 60 seconds
        // Reset failure count if outside the cooldown window
        if (timeSinceFailure > resetWindow) {
            failCount = 0
        }
        // Block if 3 failures have occurred
        if (failCount >= 3 && mRequestType == ReqType.NORMAL) {
            blocked = true
            blockStartTime = System.currentTimeMillis()
        } else {
            blocked=false
        }

        // Enforce block duration
        if (blocked && System.currentTimeMillis() - blockStartTime <= resetWindow) {
            throw ExceptionWithCode(601, "gecko update request failed more than 3 times")
        }

        blocked = false
    }
    @Synchronized
    fun reset() {
        // Reset failure counter
        failCount = 0
    }

    @Synchronized
    fun recordFailure() {
        // Increment failure count and record timestamp
        failCount++
        lastFailureTime = System.currentTimeMillis()
    }
}
