/*
 * Groups chain handlers into one node: handle runs the group's own step, then its child handlers
 * as a nested chain that reuses the outer chain's param, model and logger, then passes control to
 * the outer chain unless proceedNext is false.
 */
package com.ss.android.ugc.aweme.handler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

open class TetrisHandlerGroup<PARAM, MODEL>(
        private val proceedNext: Boolean = true
) : ChainHandler<PARAM, MODEL> {

    private val handlers = mutableListOf<ChainHandler<PARAM, MODEL>>()
    private val asyncHandlers = mutableListOf<ChainHandler<PARAM, MODEL>>()
    private var asyncDispatcher: CoroutineDispatcher? = null

    suspend fun triggerChildren(chain: ChainHandler.Chain<PARAM, MODEL>){
        HandlerChain(handlers, chain.getParam(), chain.getModel(), 0, null,chain.getLogger()).proceed(chain.getParam())
    }

    // Runs the async handlers as a separate chain on the async dispatcher.
    private suspend fun triggerAsync(chain: ChainHandler.Chain<PARAM, MODEL>) {
        withContext(asyncDispatcher!!) {
            HandlerChain(asyncHandlers, chain.getParam(), chain.getModel(), 0, asyncDispatcher!!,HandlerCostTracker("")).proceed(chain.getParam())
        }
    }

    /**
     * Default does nothing; subclasses override it to act before the children run.
     */
    open suspend fun handleSelf(chain: ChainHandler.Chain<PARAM, MODEL>){

    }

    override suspend fun handle(chain: ChainHandler.Chain<PARAM, MODEL>) {
        handleSelf(chain)
        triggerChildren(chain)
        // When false, the outer chain stops after this group's children.
        if(proceedNext){
            chain.proceed(chain.getParam())
        }
    }
}
