/*
 * handle and Chain.proceed are suspend functions. A handler receives the chain with its param,
 * model and cost logger, and proceed takes a param to pass on.
 */
package com.ss.android.ugc.aweme.handler

import kotlinx.coroutines.CoroutineDispatcher

interface ChainHandler<PARAM, MODEL> {
    /**
     * @return null: use the chain's default dispatcher
     */
    fun dispatcher(): CoroutineDispatcher? {
        return null
    }

    /**
     * Returning false makes the chain skip this handler.
     */
    fun canHandle(chain: Chain<PARAM, MODEL>): Boolean {
        return true
    }

    suspend fun handle(chain: Chain<PARAM, MODEL>)

    interface Chain<PARAM, MODEL> {
        val param: PARAM
        val model: MODEL
        val logger: HandlerCostTracker
        suspend fun proceed(param: PARAM)
    }
}
