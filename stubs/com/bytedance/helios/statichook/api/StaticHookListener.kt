// Stand-in for the static-hook SDK's listener contract (not in the repo or a registry): told before and
// after each hooked platform call; before the call it may intercept it.
package com.bytedance.helios.statichook.api

interface StaticHookListener {
    fun preInvoke(apiId: Int, className: String?, methodName: String?, instance: Any?, args: Array<Any?>?,
                  caller: String?, hook: HookConfig?): HookResult

    fun postInvoke(apiId: Int, className: String?, methodName: String?, instance: Any?, args: Array<Any?>?,
                   returnValue: Any?, hook: HookConfig?, exceptionThrown: Boolean)
}
