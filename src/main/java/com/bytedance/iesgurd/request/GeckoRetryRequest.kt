/*
 * Schedules one delayed retry per channel string on GeckoTimer, and lets cancel withdraw it. The
 * companion map is shared by all instances and holds each channel's latest token. RetryTask calls
 * the listener only if its token is still in that map. Retries are allowed only within 30 minutes
 * of a shared timestamp, which scheduleRetry refreshes once done is set.
 */
package com.bytedance.iesgurd.request

import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.geckox.timer.DelayedTask
import com.bytedance.geckox.timer.GeckoTimer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class GeckoRetryRequest(
    initialDone: Boolean,
    private val enabled: Boolean,
    private val mChannelSortedStr: String,
    private var listener: RetryListener?
) {
    companion object {
        private var retryDelayMs: Int = 60_000
        private val pendingRetries: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
        /**
         * This is set at class load, so the first window counts from then.
         */
        private val lastRetryTime: AtomicLong = AtomicLong(System.currentTimeMillis())
    }

    private val done: AtomicBoolean = AtomicBoolean(initialDone)

    fun cancel() {
        if (!done.get()) {
            try {
                pendingRetries.remove(mChannelSortedStr)
            } catch (_: Throwable) {
            }
        } else if (done.get()) {
            pendingRetries.remove(mChannelSortedStr)
        }
    }

    fun onFinish() {
        // no-op
    }

    fun scheduleRetry() {
        if (!done.get() && enabled) {
            val now = System.currentTimeMillis()
            // Only retry within 30 minutes of lastRetryTime
            val shouldRetry = (now - lastRetryTime.get()) <= 30 * 60 * 1000

            if (shouldRetry) {
                val token = System.currentTimeMillis()
                val retryTask = RetryTask().apply {
                    payload = token
                }
                GeckoTimer.getInstance().post(retryTask, retryDelayMs.toLong())
                // Overwriting the entry orphans any earlier pending token for this channel.
                pendingRetries[mChannelSortedStr] = token
                GeckoLogger.log("$mChannelSortedStr" + "gecko update request retry hit")
            }
        } else if (done.get()) {
            lastRetryTime.set(System.currentTimeMillis())
        }
    }

    private inner class RetryTask : DelayedTask<Long>() {
        override fun getMessageType(): Int = 1

        override fun run() {
            val expectedToken = this.payload!!

            // containsValue searches the tokens of all channels, so a cancelled or replaced token
            // makes the task return early.
            if (!pendingRetries.containsValue(expectedToken)) return

            listener?.apply {
                onRetry()
            }
        }
    }
}
