package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.traceable.Traceable
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object LockRegistry {
    /**
     * Weak keys let locks disappear with their traceables; the synchronized wrapper guards each
     * map call.
     */
    private val _map =
            Collections.synchronizedMap(WeakHashMap<Traceable<*>, AtomicBoolean>())

    private fun getLock(traceable: Traceable<*>): AtomicBoolean {
        // The get-then-put runs under the map's own monitor, so each traceable gets a single lock.
        synchronized(_map) {
            var lock = _map[traceable]
            if (lock == null) {
                lock = AtomicBoolean(false)
                _map[traceable] = lock
            }
            return lock
        }
    }

    fun Traceable<*>.lock() {
        // spins until the lock is taken
        while (!getLock(this).compareAndSet(false, true)) {}
    }

    fun Traceable<*>.unlock() {
        // Releases without checking the owner, so any thread can unlock.
        getLock(this).set(false)
    }
}
