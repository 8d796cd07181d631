/*
 * Runs a list of handlers as a coroutine chain. Each proceed call builds a chain for the next
 * position, finds the first later handler whose canHandle accepts it, and runs that handler on its
 * own or the default dispatcher. The handler gets the chain, so calling its proceed continues from
 * there. Begin and end are reported to the tracker.
 */
package com.ss.android.ugc.aweme.handler

import android.util.Log
import com.ss.android.ugc.aweme.mvp.DispatcherProvider
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class HandlerChain<PARAM, MODEL> constructor(
    private val handlers: List<ChainHandler<PARAM, MODEL>>,
    override val param: PARAM,
    override val model: MODEL,
    private var handlerIndex: Int = 0,
    private val defaultDispatcher: CoroutineDispatcher = DispatcherProvider.get().defaultDispatcher(),
    override val logger: HandlerCostTracker,
) : ChainHandler.Chain<PARAM, MODEL> {
    /**
     * Scans from this chain's handlerIndex onward and returns the first accepting index, or null
     * if the index is past the end or no handler accepts; with three handlers and index 1, only
     * handlers 1 and 2 are checked.
     */
    private fun findNextHandler(chain: ChainHandler.Chain<PARAM, MODEL>): Int? {
        if (handlerIndex >= handlers.size) {
            return null
        }
        for (i in handlerIndex until handlers.size) {
            if (handlers[i] == null) {
                Log.d("TetrisChain", "Find null Handler for index $i")
                handlers.forEach {
                    Log.d("TetrisChain", "$it")
                }
            }
            if (handlers[i].canHandle(chain)) {
                return i
            }
        }
        return null
    }


    override suspend fun proceed(param: PARAM) {
        val begin = System.currentTimeMillis()
        // The new chain starts one past the current index while canHandle inspects it, then gets
        // corrected below.
        val nextChain = HandlerChain(handlers, param, model, handlerIndex + 1, logger = logger)
        val nextIndex = findNextHandler(nextChain) ?: return
        nextChain.handlerIndex = nextIndex + 1 // 记录下一个索引，超过最后一位则说明结束了
        val currentHandler = handlers[nextIndex]
        val dispatcher = currentHandler.dispatcher()
            ?: defaultDispatcher
        // withContext is used only when the running interceptor differs from the chosen
        // dispatcher; otherwise the handler runs inline.
        if (coroutineContext[ContinuationInterceptor] != dispatcher) {
            withContext(dispatcher) {
                Log.d("TetrisHandlerLogger", "proceed to real call cost ${System.currentTimeMillis() - begin} ms")
                logger.onHandleBegin(currentHandler)
                currentHandler.handle(nextChain)
                logger.onHandleEnd(currentHandler)
            }
        } else {
            Log.d("TetrisHandlerLogger", "proceed to real call cost ${System.currentTimeMillis() - begin} ms")
            logger.onHandleBegin(currentHandler)
            currentHandler.handle(nextChain)
            logger.onHandleEnd(currentHandler)
        }
    }
}
