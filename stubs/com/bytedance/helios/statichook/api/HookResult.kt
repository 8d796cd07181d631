// Stand-in for the static-hook SDK's hook answer (not in the repo or a registry): whether a listener
// intercepted the call, and the value that then replaces the real call's result.
package com.bytedance.helios.statichook.api

class HookResult(val intercepted: Boolean, val returnValue: Any?) {
    fun isIntercepted(): Boolean = intercepted

    fun interceptedResult(): Any? = returnValue
}
