/*
 * Runs a caller's block against a LoadPluginScope and returns this instance, so then and onFailure
 * calls can be chained. Every member first calls PatchProxy.proxy with changeQuickRedirect, this
 * and a number specific to that member. When the result reports isSupported, its result is cast
 * and returned in place of the normal body. The scope getter makes the same check before falling
 * back to scopeDelegate, so unless the proxy supplies one, every then call on an instance shares
 * one scope.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

class LoadPluginFeature {
    /**
     * Built only on the first read of scopeDelegate.value, which happens when then calls block.
     */
    private val scopeDelegate: Lazy<LoadPluginScope> = lazy {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 29999)
        if (result.isSupported) {
            result.result as LoadPluginScope
        } else {
            LoadPluginScope()
        }
    }

    fun then(block: LoadPluginScope.() -> Unit): LoadPluginFeature {

        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(block),
            this,
            changeQuickRedirect,
            false,
            30002
        )
        if (result.isSupported) {
            return result.result as LoadPluginFeature

        }
        // The block runs with the scope as its receiver, so it can call getService without a
        // qualifier.
        block(scope)
        return this
    }

    private val scope: LoadPluginScope
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30000)
            return if (result.isSupported) result.result as LoadPluginScope else scopeDelegate.value
        }

    // The action is accepted but never invoked.
    fun onFailure(action: Function1<Throwable, Unit>): LoadPluginFeature {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(action),
            this,
            changeQuickRedirect,
            false,
            30001
        )
        if (result.isSupported) {
            return result.result as LoadPluginFeature

        }
        return this
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
