/*
 * Routes each list response through a configurable chain of handlers. Subclasses supply the
 * request and response handler lists, which are built lazily on first use. handleResponse runs a
 * response through the response list from index 0 with a shared cost tracker, then may print the
 * tracker's metrics. The companion accessors give the parameter and message runners in this
 * package the hidden lists, the tracker, the listeners and message sending.
 */
package com.ss.android.ugc.aweme.mvp

import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.ss.android.ugc.aweme.common.ResultListener
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter
import com.ss.android.ugc.aweme.handler.ChainHandler
import com.ss.android.ugc.aweme.handler.HandlerChain
import com.ss.android.ugc.aweme.handler.HandlerCostTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class HandlerDispatchPresenter<PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>> :
    BaseListPresenter<ITEM, DATA>(),
    CoroutineScope {
  /**
   * Built on first access through the overridable factory, and handed to both the request and
   * response chains, so both report to one tracker instance.
   */
  private val defaultHandler: HandlerCostTracker by lazy { createDefaultHandler() }
  private val requestHandlers: List<ChainHandler<PARAM, MODEL>> by
      lazy {
        // The provider call is timed so the debug log shows how long building the list took, and
        // this runs once per presenter.
        val t = System.currentTimeMillis()
        provideRequestHandlers().apply {
          Log.d("TetrisHandlerLogger", "provideRequestHandlers cost ${System.currentTimeMillis() - t} ms")
        }
      }
  private val responseHandlers: List<ChainHandler<Response2<DATA>, MODEL>> by
      lazy {
        val t = System.currentTimeMillis()
        provideResponseHandlers().apply {
          Log.d("TetrisHandlerLogger", "provideResponseHandlers cost ${System.currentTimeMillis() - t} ms")
        }
      }
  /**
   * Replay 0 with an unbounded extra buffer means emitters never suspend, and values emitted
   * before the collector subscribes are not replayed. The collector is launched in this
   * presenter's scope during construction and passes each response, one at a time, to
   * handleResponse.
   */
  private val eventFlow = MutableSharedFlow<Response2<DATA>>(0, Int.MAX_VALUE).apply {
    launch {
      collect {
        Log.d("TestModel", "[${SystemClock.uptimeMillis()}]" +
            " [${Thread.currentThread()}]" + " model receive msg -> $it")
        handleResponse(it)
      }
    }
  }

  private val chainHandler: ChainHandler<Response2<DATA>, MODEL> = object : ChainHandler<Response2<DATA>, MODEL> {
    override suspend fun handle(chain: ChainHandler.Chain<Response2<DATA>, MODEL>) {
      HandlerDispatchPresenter.sendMessage(this@HandlerDispatchPresenter, null)
      chain.proceed(chain.param)
    }
  }

  /**
   * Stops the chain on failure by logging, printing the stack trace and passing the exception to
   * each listener's onError without calling proceed. Only successful responses reach later
   * handlers, and a failed response needs a non-null exception or the !! throws.
   */
  private val responseHandler: ChainHandler<Response2<DATA>, MODEL> = object : ChainHandler<Response2<DATA>, MODEL> {
    override suspend fun handle(chain: ChainHandler.Chain<Response2<DATA>, MODEL>) {
      var param: Response2<DATA> = chain.param
      HandlerDispatchPresenter.sendMessage(this@HandlerDispatchPresenter, null)
      when (!ResponseUtils.isSuccess(param)) {
        true -> {
          Log.e("Snow", "exception: ")
          param.exception!!.printStackTrace()
          HandlerDispatchPresenter.getListeners(this@HandlerDispatchPresenter).forEach { it.onError(param.exception!!) }
        }
        else -> chain.proceed(chain.param)
      }
    }
  }

  /**
   * Never calls proceed, so handlers after it are skipped; listeners get onSuccess only for
   * successful responses.
   */
  private val successHandler: ChainHandler<Response2<DATA>, MODEL> = object : ChainHandler<Response2<DATA>, MODEL> {
    override suspend fun handle(chain: ChainHandler.Chain<Response2<DATA>, MODEL>) {
      var param: Response2<DATA> = chain.param
      HandlerDispatchPresenter.sendMessage(this@HandlerDispatchPresenter, null)
      if (ResponseUtils.isSuccess(param)) {
        HandlerDispatchPresenter.getListeners(this@HandlerDispatchPresenter).forEach { it.onSuccess() }
      }
    }
  }

  /**
   * Reports either outcome to every listener, then always continues the chain.
   */
  private val resultHandler: ChainHandler<Response2<DATA>, MODEL> = object : ChainHandler<Response2<DATA>, MODEL> {
    override suspend fun handle(chain: ChainHandler.Chain<Response2<DATA>, MODEL>) {
      var param: Response2<DATA> = chain.param
      HandlerDispatchPresenter.sendMessage(this@HandlerDispatchPresenter, null)
      if (!ResponseUtils.isSuccess(param)) {
        Log.e("Snow", "exception: ")
        param.exception!!.printStackTrace()
        HandlerDispatchPresenter.getListeners(this@HandlerDispatchPresenter).forEach { it.onError(param.exception!!) }
      } else {
        HandlerDispatchPresenter.getListeners(this@HandlerDispatchPresenter).forEach { it.onSuccess() }
      }
      // 透传
      chain.proceed(chain.param)
    }
  }

  internal suspend fun handleResponse(msg: Response2<DATA>) {
    // The unchecked cast holds only when the concrete subclass is itself the MODEL type.
    @Suppress("UNCHECKED_CAST")
    val chain = HandlerChain(responseHandlers, msg, this as MODEL, 0, null, defaultHandler)
    chain.proceed(msg)
    // Only pageIndex 4 and 1 print metrics, with false and true; other pages print nothing.
    when (this.pageIndex) {
      4 -> defaultHandler.printMetrics(false)
      1 -> defaultHandler.printMetrics(true)
    }
  }

  /**
   * Called once, on the first use of defaultHandler.
   */
  open fun createDefaultHandler(): HandlerCostTracker {
    return HandlerCostTracker("TetrisBaseListModel")
  }

  abstract fun provideRequestHandlers(): List<ChainHandler<PARAM, MODEL>>

  abstract fun provideResponseHandlers(): List<ChainHandler<Response2<DATA>, MODEL>>

  companion object {
    fun <PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>> requestHandlersOf(
        any: HandlerDispatchPresenter<PARAM, DATA, ITEM, MODEL>
    ): List<ChainHandler<PARAM, MODEL>> {
      return any.requestHandlers
    }

    fun <PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>> defaultHandlerOf(
        any: HandlerDispatchPresenter<PARAM, DATA, ITEM, MODEL>
    ): HandlerCostTracker {
      return any.defaultHandler
    }

    fun <PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>> sendMessage(
        any: HandlerDispatchPresenter<PARAM, DATA, ITEM, MODEL>,
        msg: Message?
    ) {
      any.sendMessage(msg)
    }

    fun <PARAM : BaseParam, DATA, ITEM, MODEL : BaseListPresenter<ITEM, DATA>> getListeners(
        any: HandlerDispatchPresenter<PARAM, DATA, ITEM, MODEL>
    ): List<ResultListener> = any.listeners
  }
}
