package com.bytedance.jedi.model.datasource

/**
 * Holder of a possibly missing value; the shared [empty] instance stands for no value.
 */
class Optional<T> constructor(private val element: Any) {

    fun get(): T? {
        // Comparison is against the shared EMPTY instance, so only that instance yields null.
        return if (this == EMPTY) { null } else { element as T? }
    }

    companion object Companion {

        /**
         * The wrapped Any() exists only to give EMPTY an identity; it is never returned by get().
         */
        private val EMPTY = Optional<Any>(Any())

        fun empty(): Optional<Any> {
            return EMPTY
        }
    }
}
