/*
 * Default IAsyncService that does no asynchronous work: both methods fetch the service
 * synchronously from ServiceManager. asyncExecute runs the block on the caller's thread and wraps
 * its return value in an ImmediateAsyncResult, so any callback attached afterwards fires at once.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.impl

import android.os.Handler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.dyext.AsyncResult
import com.ss.android.ugc.aweme.framework.services.dyext.api.IAsyncService
import com.ss.android.ugc.aweme.framework.services.dyext.config.PluginLoadConfig

class AsyncServiceDefaultImpl : IAsyncService {
  override fun <T, R> asyncExecute(
    clz: Class<T>,
    handler: Handler?,
    pluginLoadConfig: PluginLoadConfig,
    block: (T) -> R
  ): AsyncResult<R> {
    val proxy = PatchProxy.proxy(
      arrayOf(
        clz,
        handler,
        pluginLoadConfig,
        block
      ), this, changeQuickRedirect, false, 30115
    )
    return if (proxy.isSupported) {
      proxy.result as AsyncResult<R>
    } else {
      // handler and pluginLoadConfig are not used on this path. block runs right away, so an
      // exception it throws reaches the caller directly rather than any onComplete callback.
      val service = ServiceManager
        .get()
        .getService(clz)
      return ImmediateAsyncResult(
        block(
          service
        )
      )
    }
  }

  override fun <T> ensureReady(clz: Class<T>): T {
    val proxy = PatchProxy.proxy(
      arrayOf<Any?>(clz),
      this,
      changeQuickRedirect,
      false,
      30114
    )
    return if (proxy.isSupported) {
      proxy.result as T
    } else {
      // Returns whatever ServiceManager holds for clz, with no plugin loading step before it.
      return ServiceManager
        .get()
        .getService(clz)
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }


}
