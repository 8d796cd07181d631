// Stand-in for the static-hook SDK's call site helper (not in the repo or a registry): a hooked call asks
// the installed listeners before the real call (the first that intercepts supplies the result) and tells
// them after it.
package com.bytedance.helios.statichook.api

import java.util.concurrent.CopyOnWriteArrayList

@Suppress("UNCHECKED_CAST")
class HookBuilder {
    fun preInvoke(apiId: Int, className: String?, methodName: String?, instance: Any?, args: Array<out Any?>?,
                  caller: String?, hook: HookConfig?): HookResult {
        for (listener in listeners) {
            val result = listener.preInvoke(apiId, className, methodName, instance, args as Array<Any?>?, caller, hook)
            if (result.intercepted) return result
        }
        return HookResult(false, null)
    }

    fun postInvoke(apiId: Int, className: String?, methodName: String?, instance: Any?, args: Array<out Any?>?,
                   returnValue: Any?, hook: HookConfig?, exceptionThrown: Boolean) {
        for (listener in listeners) {
            listener.postInvoke(apiId, className, methodName, instance, args as Array<Any?>?, returnValue, hook, exceptionThrown)
        }
    }

    companion object {
        @JvmField
        val listeners = CopyOnWriteArrayList<StaticHookListener>()
    }
}
