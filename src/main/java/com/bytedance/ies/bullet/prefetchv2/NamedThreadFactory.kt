/*
 * Creates threads named from a fixed prefix plus a counter shared by all threads from one factory.
 */
package com.bytedance.ies.bullet.prefetchv2

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory(private val namePrefix: String) : ThreadFactory {
    private val threadNumber = AtomicInteger()
    override fun newThread(r: Runnable): Thread {
        // incrementAndGet returns the value after adding one, so the first thread gets suffix 1
        // and concurrent calls never share a number.
        return Thread(r, "$namePrefix-" + threadNumber.incrementAndGet())
    }
}
