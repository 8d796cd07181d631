package com.bytedance.iesgurd.request

import com.bytedance.iesgurd.exception.ExceptionWithCode
import java.util.concurrent.ConcurrentHashMap

class RepeatRequestLimiter(
    private val enabled: Boolean,
    private val mChannelSortedStr: String
) {
    companion object {
        private val pendingRequests: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    }

    /**
     * Throws ExceptionWithCode(600, ...) if the same channel is requested again within 600 seconds,
     * i.e. if the elapsed time since the last request is <= 600_000 ms.
     */
    fun check() {
        if (!enabled) return
        // Keys are channel strings shared by every limiter instance.
        val lastRequestTime = pendingRequests[mChannelSortedStr]
        if (lastRequestTime != null) {
            val elapsed = System.currentTimeMillis() - lastRequestTime
            // At exactly 600,000 ms the request is still rejected; after that the timestamp is
            // refreshed and the request is allowed.
            if (elapsed <= 600_000L) {
                throw ExceptionWithCode(600, "repeat gecko update request in 600s")
            } else {
                pendingRequests[mChannelSortedStr] = System.currentTimeMillis()
            }
        } else {
            pendingRequests[mChannelSortedStr] = System.currentTimeMillis()
        }
    }

    fun release() {
        // Clears the key so the next check for this channel passes.
        pendingRequests.remove(mChannelSortedStr)
    }

    fun onFinish() {
        // no-op
    }
}
