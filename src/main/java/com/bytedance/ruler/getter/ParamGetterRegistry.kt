/*
 * Keeps named getters in a concurrent map, so registering and reading from several threads needs
 * no lock.
 */
package com.bytedance.ruler.getter

import com.bytedance.ruler.base.spec.NamedValue
import java.util.concurrent.ConcurrentHashMap

/** The values rules may read besides a call's own params, by name; each is read when a rule asks. */
object ParamGetterRegistry {
    private val getters = ConcurrentHashMap<String, NamedValue<*>>()

    /** A later getter of the same name replaces the earlier one. */
    fun register(getter: NamedValue<*>) {
        getters[getter.name] = getter
    }

    fun get(name: String): NamedValue<*>? = getters[name]

    /**
     * Returns a copy: changes to it do not reach the registry, and later registrations do not
     * reach it.
     */
    fun allParamGetters(): MutableMap<String, NamedValue<*>> = HashMap(getters)
}
