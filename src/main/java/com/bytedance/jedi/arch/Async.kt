/*
 * Subclasses pass their value up through the constructor; invoke returns it, or null when none was
 * passed.
 */
package com.bytedance.jedi.arch

/**
 * The state of a request a view model runs: [Uninitialized], [Loading], [Success] or [Fail];
 * invoking it gives the value, which only a success carries.
 */
abstract class Async<out T>(private val value: T? = null) {
    open operator fun invoke(): T? = value
}
