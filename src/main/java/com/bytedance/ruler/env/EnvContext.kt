/*
 * Answers a run's value and function lookups from the call's own data before the fallback. Each
 * getValue adds its nanoTime cost to elapsed and records the key and its value in used, in
 * first-read order.
 */
package com.bytedance.ruler.env

import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.ValueProvider

/**
 * One rule run's env: the call's [params] first, then the [fallback]'s registered values; it
 * records each value read and the time spent reading them (ns).
 */
class EnvContext(
    private val fallback: ValueProvider,
    private val params: Map<String, *>,
    private val functions: Map<String, ExternalFunction>
) : ValueProvider {
    private val used = LinkedHashMap<String, Any?>()
    private var elapsed = 0L

    override fun getValue(key: String): Any? {
        val start = System.nanoTime()
        // Uses containsKey, not a null check, so a param present with the value null is returned
        // as null and hides the fallback's value.
        val value = if (params.containsKey(key)) params[key] else fallback.getValue(key)
        elapsed += System.nanoTime() - start
        used[key] = value
        return value
    }

    override fun getFunction(name: String): ExternalFunction? = functions[name] ?: fallback.getFunction(name)

    fun elapsedTime(): Long = elapsed

    /**
     * Returns the live map, not a copy, so later reads still change it.
     */
    fun usedParams(): Map<String, Any?> = used
}
