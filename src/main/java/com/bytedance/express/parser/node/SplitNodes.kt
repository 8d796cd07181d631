/*
 * Marker nodes for brackets, argument separators and calls that the parser orders operators
 * around; only the opening bracket carries state and a priority of its own.
 */
package com.bytedance.express.parser.node

import com.bytedance.ruler.base.spec.ExternalFunction

/**
 * "(" or "[": opens a group or, when [isFunction], a call's argument list. It ranks below every
 * operator, so operators inside the brackets are never popped past it.
 */
class LeftSplitNode(name: String?, precedence: Int) : Node(name, precedence) {
    var isFunction: Boolean = false
        private set

    fun setFunctional(functional: Boolean) {
        isFunction = functional
    }

    /**
     * -1 lies below every built-in operator priority, the lowest of which is 3, for ||.
     */
    override fun priority(): Int = -1
}

/** ")" or "]": closes the innermost group or argument list. */
class RightSplitNode(name: String?, precedence: Int) : Node(name, precedence)

/** ",": ends one argument of a call. */
class RightParenNode(name: String?, precedence: Int) : Node(name, precedence)

/** A call of [function] (null when the name is not registered yet; it is looked up when run). */
class FunctionNode(val function: ExternalFunction?, name: String?, precedence: Int) : Node(name, precedence)
