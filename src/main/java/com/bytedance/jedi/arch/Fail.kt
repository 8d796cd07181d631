package com.bytedance.jedi.arch

import java.util.Arrays

/**
 * An implementation of [Async] that represents a failure with [error]
 * */
data class Fail<T>(val error: Throwable) : Async<T>() {

    override fun equals(other: Any?): Boolean {
        // fail does not contain value, thus equality by equivalent errors
        if (other !is Fail<*>) {
            return false
        }
        val anotherError = other.error
        // Errors match by class, message and top stack frame. An empty stack trace has no top
        // frame and compares as null.
        return error::class == anotherError::class
                && error.message == anotherError.message
                && error.stackTrace.firstOrNull() == anotherError.stackTrace.firstOrNull()
    }

    /**
     * This hashes the same three fields equals compares, so equal Fails hash alike.
     */
    override fun hashCode(): Int =
        Arrays.hashCode(arrayOf(error::class, error.message, error.stackTrace.firstOrNull()))
}
