/*
 * Converts one Android Message into a Response2 with ResponseUtils and runs it through the
 * presenter's response handler chain.
 */
package com.ss.android.ugc.aweme.mvp

import android.os.Message
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter

internal class MessageHandleLambda<PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>>(
  private val presenter: HandlerDispatchPresenter<PARAM, DATA, ITEM, MODEL>,
  private val message: Message,
) {
  suspend fun run() {
    val any: Response2<DATA> = ResponseUtils.toResponse(message)
    presenter.handleResponse(any)
  }
}
