/*
 * LoadPluginFuture that treats the plugin as already loaded: then runs its block immediately on
 * the caller's thread, with a LoadPluginScope as receiver. The lazy delegate creates the scope
 * once, on first access through the scope getter. Every later then call on the same instance
 * shares that scope.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.dyext.LoadPluginFuture
import com.ss.android.ugc.aweme.framework.services.dyext.LoadPluginScope

class ImmediateLoadPluginFutureImpl
  : LoadPluginFuture() {

  // The getter first consults PatchProxy.proxy. A supported proxy result replaces the lazily built
  // scope for that access only.
  private val scope: LoadPluginScope
    get() {
      val proxy = PatchProxy.proxy(
        arrayOf(),
        this,
        changeQuickRedirect,
        false,
        30119
      )
      return if (proxy.isSupported) {
        proxy.result as LoadPluginScope
      } else {
        scopeLazy
      }
    }

  // Kotlin's lazy is synchronized by default, so concurrent first accesses still build a single
  // scope.
  private val scopeLazy: LoadPluginScope by lazy {
    val proxy = PatchProxy.proxy(
      arrayOf(),
      this,
      changeQuickRedirect,
      false,
      30118
    )
    if (proxy.isSupported)
      proxy.result as LoadPluginScope
    else
      LoadPluginScope()
  }

  override fun then(block: LoadPluginScope.() -> Unit): LoadPluginFuture {
    val proxy = PatchProxy.proxy(
      arrayOf<Any?>(block),
      this,
      changeQuickRedirect,
      false,
      30120
    )
    return if (proxy.isSupported) {
      proxy.result as LoadPluginFuture
    } else {
      block.invoke(scope)
      return this
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
