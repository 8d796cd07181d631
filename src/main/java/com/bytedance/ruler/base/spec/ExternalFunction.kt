/*
 * Implemented by hosts; EnvContext looks functions up by name.
 */
package com.bytedance.ruler.base.spec

/** A function an expression can call by [name]; it gets the call's arguments in order. */
interface ExternalFunction {
    fun name(): String

    fun execute(args: List<Any?>): Any?
}
