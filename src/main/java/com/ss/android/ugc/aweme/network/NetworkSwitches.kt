/*
 * Holds a private singleton function object that returns true on every call.
 */
package com.ss.android.ugc.aweme.network

class NetworkSwitches {
    private object TrueProvider : () -> Boolean {
        override fun invoke(): Boolean {
            return true
        }
    }
}
