/*
 * Wraps a lambda as a NamedValue with no cache, so every read runs the getter again.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.spec.NamedValue

/** A named value computed by [getter] each time a rule reads it. */
class FunctionNamedValue<T>(private val name: String, val type: Class<T>, private val getter: () -> T) : NamedValue<T> {
    override fun getValue(): T = getter()

    override fun getName(): String = name
}
