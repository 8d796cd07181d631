package com.bytedance.lifeservice.crm.mediachooser.data

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object CallbackRegistry {

    /**
     * The concurrent map lets callbacks be registered and invoked from different threads.
     */
    private val callbacks = ConcurrentHashMap<Long, Callback2>()
    private var nextId = AtomicLong(1L)

    // Removes the callback for this id and hands it the data values as separate arguments
    fun invokeCallback(id: Long, vararg data: Any?) {
        // Removing before invoking makes each id one-shot, so a repeated or unknown id does
        // nothing.
        callbacks.remove(id)?.onResult(*data)
    }

    fun interface Callback2 {
        fun onResult(vararg data: Any?)
    }
}
