/*
 * AsyncResult that already holds its value. Each callback runs synchronously inside the call that
 * registers it, and the same instance is returned so that calls can be chained.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.dyext.AsyncResult

class ImmediateAsyncResult<R>(private val result: R) : AsyncResult<R>() {

  override fun onSuccess(action: (R) -> Unit): AsyncResult<R> {
    val proxy = PatchProxy.proxy(
      arrayOf(action),
      this,
      changeQuickRedirect,
      false,
      30116
    )
    return if (proxy.isSupported) {
      proxy.result as AsyncResult<R>
    } else {
      action(result)
      return this
    }
  }

  override fun onComplete(action: (Result<R>) -> Unit): AsyncResult<R> {
    val proxy = PatchProxy.proxy(
      arrayOf(action),
      this,
      changeQuickRedirect,
      false,
      30117
    )
    return if (proxy.isSupported) {
      proxy.result as AsyncResult<R>
    } else {
      // On this path the result is always a Result.success, because the value was computed before
      // construction, so onComplete never receives a failure here.
      action(Result.success(result))
      return this
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
