/*
 * Same chaining shape as LoadPluginFeature, with its own changeQuickRedirect and proxy numbers.
 * The class, then and onFailure are open, so a subclass can override the steps and still return
 * LoadPluginFuture for chaining. Each member returns the proxy's result when isSupported is true,
 * and otherwise runs its own body.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class LoadPluginFuture {
    /**
     * Lazy, so a LoadPluginScope is created only when the scope getter falls through to its
     * default path.
     */
    private val scopeDelegate: Lazy<LoadPluginScope> = lazy {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30003)
        if (result.isSupported) result.result as LoadPluginScope else LoadPluginScope()
    }

    open fun then(block: LoadPluginScope.() -> Unit): LoadPluginFuture {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(block),
            this,
            changeQuickRedirect,
            false,
            30006
        )
        if (result.isSupported) return result.result as LoadPluginFuture

        // Runs the block at once, on the calling thread. The block is not kept for later use.
        block(scope)
        return this
    }

    private val scope: LoadPluginScope
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30004)
            return if (result.isSupported) result.result as LoadPluginScope else scopeDelegate.value
        }

    // The action is accepted but never invoked.
    open fun onFailure(action: Function1<Throwable, Unit>): LoadPluginFuture {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(action),
            this,
            changeQuickRedirect,
            false,
            30005
        )
        if (result.isSupported) return result.result as LoadPluginFuture
        return this
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
