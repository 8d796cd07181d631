/*
 * Tracks running recordings in one concurrent key set shared by the whole process, so several
 * pages can start and stop by key safely.
 */
package com.bytedance.ies.bullet.service.monitor.perf

import java.util.concurrent.ConcurrentHashMap

/** Perf recordings a page runs, by key: started with true, stopped with false. */
object PerfRecordState {
    private val recording = ConcurrentHashMap.newKeySet<String>()

    /** True when the state changed: a new recording started, or a running one stopped. */
    @JvmStatic
    fun updateRecordState(start: Boolean, key: String): Boolean {
        if (key.isEmpty()) return false
        // add and remove return whether the set changed, so a second start with the same key
        // returns false.
        return if (start) recording.add(key) else recording.remove(key)
    }
}
