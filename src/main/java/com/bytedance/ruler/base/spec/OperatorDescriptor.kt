/*
 * Implemented by hosts to add operators; execute gets the operands and returns the operator's
 * value.
 */
package com.bytedance.ruler.base.spec

/**
 * An operator an expression can use: its [symbol], how many operands it takes and how tightly it
 * binds (higher binds first; all below 10, the rank of a function call).
 */
interface OperatorDescriptor {
    fun symbol(): String

    fun argumentCount(): Int

    fun priority(): Int

    fun execute(args: List<Any?>): Any?
}
