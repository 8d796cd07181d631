/*
 * Gives then blocks a receiver that looks up services through ServiceManager.get().getService.
 * Each overload first offers the call to PatchProxy.proxy.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.reflect.KClass

class LoadPluginScope {
    fun <T : Any> getService(klass: KClass<T>): T {
        // A proxy result is cast to T without a check, because generics are erased. A wrong type
        // fails only where the caller uses the value.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(klass), this, changeQuickRedirect, false, 30008)
        if (result.isSupported) {
            return result.result as T
        }

        // Turns the KClass into its Java Class and calls ServiceManager itself, so this overload
        // keeps its own proxy check.
        return ServiceManager.get().getService(klass.java)
    }

    fun <T> getService(clazz: Class<T>): T {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(clazz), this, changeQuickRedirect, false, 30007)
        if (result.isSupported) {
            return result.result as T
        }

        return  ServiceManager.get().getService(clazz)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
