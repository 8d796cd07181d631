/*
 * Joins any values with single spaces and prints them as one stdout line.
 */
package com.bytedance.rts.foundation

public class PrintLog {
    public companion object {
        fun print(vararg messages: Any?) {
            // Each value is shown through its toString, so print("a", 1, null) prints "a 1 null".
            val message = messages.joinToString(" ")
            println(message)
        }
    }
}
