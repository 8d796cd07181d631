/*
 * Singleton function objects that ignore their arguments and return Unit, for use wherever a
 * one-argument, error or list callback is required but nothing should happen.
 */
package com.bytedance.jedi.arch.ext.list

object ListDefaultHandlers {
    object EmptyObjectHandler : (Any?) -> Unit {
        override fun invoke(o: Any?) = Unit
    }

    object EmptyErrorHandler : (Any?, Throwable) -> Unit {
        override fun invoke(p1: Any?, p2: Throwable) = Unit
    }

    object EmptyListHandler : (Any?, List<*>) -> Unit {
        override fun invoke(p1: Any?, p2: List<*>) = Unit
    }

    object EmptyPayloadHandler : (Any?) -> Unit {
        override fun invoke(o: Any?) = Unit
    }

    /**
     * The same no-op as EmptyErrorHandler, but a distinct object, so the two never compare equal.
     */
    object EmptyErrorHandler2 : (Any?, Throwable) -> Unit {
        override fun invoke(p1: Any?, p2: Throwable) = Unit
    }

    object EmptyListHandler2 : (Any?, List<*>) -> Unit {
        override fun invoke(p1: Any?, p2: List<*>) = Unit
    }
}
