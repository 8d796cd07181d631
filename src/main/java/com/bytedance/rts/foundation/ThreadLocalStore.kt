/*
 * Gives each thread its own TaskScheduler: the ThreadLocal builds one through initialValue on that
 * thread's first get(), and getThreadLocal hands out the shared ThreadLocal.
 */
package com.bytedance.rts.foundation

class ThreadLocalStore {
    companion object {
        private val threadLocal: ThreadLocal<TaskScheduler> = object : ThreadLocal<TaskScheduler>() {
            override fun initialValue(): TaskScheduler {
                return create()
            }

            protected fun create(): TaskScheduler {
                return TaskScheduler()
            }
        }

        fun getThreadLocal(): ThreadLocal<TaskScheduler> {
            return threadLocal
        }
    }
}
