/*
 * Shares values across the process in a ConcurrentHashMap, which cannot hold null, so put with a
 * null value removes the key instead.
 */
package com.bytedance.ies.stark.util

import java.util.concurrent.ConcurrentHashMap

/**
 * Values kept for the life of the process (not persisted), by key.
 */
object Session {
    private val values = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    @JvmStatic
    fun get(key: String): Any? = values[key]
}
