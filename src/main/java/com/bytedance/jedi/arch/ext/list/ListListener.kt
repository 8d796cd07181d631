/*
 * Declares loading, success and error callbacks invoked on a receiver, plus no-op defaults.
 */
package com.bytedance.jedi.arch.ext.list

interface ListListener<T, RECEIVER> {
    val onLoading: RECEIVER.() -> Unit
    val onSuccess: RECEIVER.(List<T>) -> Unit
    val onError: RECEIVER.(Throwable) -> Unit

    /**
     * Each default ignores its arguments; the receiver is the first invoke parameter, matching the
     * extension-lambda shape.
     */
    class Defaults {
        object OnLoading : (Any?) -> Unit {
            override fun invoke(receiver: Any?) {
            }
        }

        object OnSuccess : (Any?, List<Any?>) -> Unit {
            override fun invoke(receiver: Any?, it: List<Any?>) {
            }
        }

        object OnError : (Any?, Throwable) -> Unit {
            override fun invoke(receiver: Any?, it: Throwable) {
            }
        }
    }
}
