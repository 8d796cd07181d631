/*
 * Narrows invoke's return type from T? to T, so callers reading a success skip the null check.
 */
package com.bytedance.jedi.arch

/** An implementation of [Async] that holds the request's [value]. */
data class Success<out T>(val value: T) : Async<T>(value) {
    override operator fun invoke(): T = value
}
