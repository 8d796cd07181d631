/*
 * Holds private singleton objects that implement Kotlin function types and return fixed values
 * (null, -1, 10, false), so each can serve as an initializer for lazy().
 */
package com.ss.android.ugc.aweme.network

class NetworkConfig {
    companion object

    /**
     * Because Void has no instances, a Void? provider can only return null.
     */
    private object NullProvider : () -> Void? {
        override fun invoke(): Void? {
            return null
        }
    }

    private object MinusOneProvider : () -> Int {
        override fun invoke(): Int {
            return -1
        }
    }

    private object TenProvider : () -> Int {
        override fun invoke(): Int {
            return 10
        }
    }

    private object FalseProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }
}
