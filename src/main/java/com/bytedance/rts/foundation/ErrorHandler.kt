/*
 * Prints a caught error's stack trace to standard error, then returns so the caller continues.
 */
package com.bytedance.rts.foundation

public class ErrorHandler {
    public companion object {
        /**
         * Takes an error that the caller caught and goes on past: its stack trace is printed.
         */
        fun handle(e: Throwable) {
            e.printStackTrace()
        }
    }
}
