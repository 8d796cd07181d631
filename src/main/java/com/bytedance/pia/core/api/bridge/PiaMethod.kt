/*
 * Describes one bridge method by name, scope and the creator of its handler. Errors carry a
 * numeric code and a message, and subclasses fix their own code.
 */
package com.bytedance.pia.core.api.bridge

import com.bytedance.pia.core.api.functions.Consumer
import com.bytedance.pia.core.api.functions.Creator

/**
 * A PIA bridge method: its name and the factory of the handler that serves each call; a failed
 * call is answered with an [Error].
 */
class PiaMethod<P, R>(val name: String, val scope: Scope, val creator: Creator<Handler<P, R>>) {
    /**
     * Scope defaults to All, the only value the enum has.
     */
    constructor(name: String, creator: Creator<Handler<P, R>>) : this(name, Scope.All, creator)

    /** Which PIA callers may use the method. */
    enum class Scope { All }

    /**
     * Open so that subclasses such as InvalidParamsError can fix their own code while still
     * passing as an Error.
     */
    open class Error(val code: Int, val message: String?) {
        /** A failure with no code of its own (code -1). */
        constructor(message: String?) : this(-1, message)
    }

    /** The call's params are missing or wrong (code -3, as the bridge layer counts it). */
    class InvalidParamsError(message: String?) : Error(-3, message)

    /** Serves one call: params in, the result through the success consumer or an [Error]. */
    interface Handler<P, R> {
        /**
         * Every argument is nullable, so a handler must cope with a missing bridge, missing params
         * or missing consumers.
         */
        fun handle(bridge: Bridge?, params: P?, onSuccess: Consumer<R>?, onError: Consumer<Error>?)
    }
}
