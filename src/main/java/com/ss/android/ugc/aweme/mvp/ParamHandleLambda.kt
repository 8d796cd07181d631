/*
 * Runs one request parameter through the presenter's request handler chain, starting at index 0
 * and timed by the presenter's shared cost tracker.
 */
package com.ss.android.ugc.aweme.mvp

import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter
import com.ss.android.ugc.aweme.handler.HandlerChain

internal class ParamHandleLambda<PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>>(
  private val presenter: HandlerDispatchPresenter<PARAM, DATA, ITEM, MODEL>,
  private val param: PARAM,
) {
  suspend fun run() {
    val foo = HandlerDispatchPresenter.requestHandlersOf(presenter)
    // The cast assumes the presenter is itself a MODEL.
    @Suppress("UNCHECKED_CAST")
    val chain = HandlerChain(
      foo, param, presenter as MODEL, 0, null, HandlerDispatchPresenter.defaultHandlerOf(presenter)
    )
    chain.proceed(param)
  }
}
