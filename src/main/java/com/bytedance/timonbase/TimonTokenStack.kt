/*
 * Keeps a separate stack of tokens with extras for each thread, so a thread only sees what it
 * pushed itself. push creates the thread's stack on first use, pop removes the top and
 * currentToken peeks at it.
 */
package com.bytedance.timonbase

import java.util.Stack

object TimonTokenStack {
    /**
     * Two items are equal when both value and extras are equal, and the hash combines them with a
     * factor of 31.
     */
    class TokenItem(val value: String, private val extras: Map<String, String>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TokenItem) return false

            if (value != other.value) return false
            if (extras != other.extras) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + extras.hashCode()
            return result
        }

        override fun toString(): String {
            return "TokenItem(value=$value, extras=$extras)"
        }
    }

    private val threadLocal = ThreadLocal<Stack<TokenItem>>()

    @JvmStatic
    @JvmOverloads
    fun push(token: String, extras: Map<String, String> = emptyMap()) {
        // The first push on a thread creates its stack and stores it in the ThreadLocal.
        val stack = threadLocal.get() ?: Stack<TokenItem>().also { threadLocal.set(it) }
        stack.push(TokenItem(token, extras))
    }

    // The token argument is not compared with the top of the stack
    @JvmStatic
    fun pop(token: String) {
        val stack: Stack<TokenItem>? = threadLocal.get()
        // On a thread that never pushed, nothing happens. On an empty stack, Stack.pop throws
        // EmptyStackException.
        stack?.pop()
    }

    fun currentToken(): TokenItem? {
        val stack: Stack<TokenItem>? = threadLocal.get()
        // Returns null both when the thread has no stack and when its stack is empty.
        if (stack == null || stack.empty()) return null
        return stack.peek()
    }
}
