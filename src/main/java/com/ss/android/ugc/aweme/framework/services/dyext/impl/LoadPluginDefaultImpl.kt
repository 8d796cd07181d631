/*
 * Default ILoadPlugin that performs no loading. Every plugin is reported as ready and installed,
 * and loadPlugin returns an ImmediateLoadPluginFutureImpl whose then blocks run at once. The
 * package name and handler matter only as arguments passed to PatchProxy.proxy.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.impl

import android.os.Handler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.dyext.LoadPluginFuture
import com.ss.android.ugc.aweme.framework.services.dyext.api.ILoadPlugin

class LoadPluginDefaultImpl : ILoadPlugin {
  override fun loadPlugin(
    pluginPackageName: String,
    handler: Handler?
  ): LoadPluginFuture {
    val proxy = PatchProxy.proxy(
      arrayOf(pluginPackageName, handler),
      this, changeQuickRedirect, false, 30121
    )
    return if (proxy.isSupported) {
      proxy.result as LoadPluginFuture
    } else {
      // A new future is created on each call, so two loads of the same package do not share a
      // LoadPluginScope.
      ImmediateLoadPluginFutureImpl()
    }
  }

  override fun isReady(pluginPackageName: String): Boolean {
    val proxy = PatchProxy.proxy(
      arrayOf<Any?>(pluginPackageName),
      this,
      changeQuickRedirect,
      false,
      30123
    )
    return if (proxy.isSupported) {
      proxy.result as Boolean
    } else true
  }

  override fun loadPluginIfInstalled(pluginPackageName: String): Boolean {
    val proxy = PatchProxy.proxy(
      arrayOf<Any?>(pluginPackageName),
      this,
      changeQuickRedirect,
      false,
      30122
    )
    return if (proxy.isSupported) {
      // Returns true without checking installation, so on this path the load is never discarded.
      proxy.result as Boolean
    } else true
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

}
