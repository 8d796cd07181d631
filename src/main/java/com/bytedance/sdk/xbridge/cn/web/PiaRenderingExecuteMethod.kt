/*
 * Serves "pia.rendering.execute" by passing the URL and context to PiaRenderingExecuteCore, tagged
 * with the caller's bid. The core's success and error callbacks are adapted back onto the bridge
 * CompletionBlock. On success the returned map is wrapped in an ExecuteResult. On error the core's
 * code and message are forwarded.
 */
package com.bytedance.sdk.xbridge.cn.web

import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.web.pia.PiaRenderingExecuteCore
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.function.Consumer2
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

class PiaRenderingExecuteMethod: AbsPiaRenderingExecuteMethodIDL() {
    override fun handle(bridgeContext: BridgeMethodRegistry, params: ExecuteParams, callback: CompletionBlock<ExecuteResult>) {
        execute(bridgeContext, params, callback)
    }

    fun execute(bridgeContext: BridgeMethodRegistry, params: ExecuteParams, callback: CompletionBlock<ExecuteResult>) {
        // A missing url fails with code -3 and returns before the core is called.
        val url = params.url ?: run {
            callback.onFailure(-3)
            return
        }
        // Any null along the service, context or bid chain falls back to "default_bid".
        val bid = bridgeContext.getService(ContextProviderFactory::class.java)?.provideInstance(BulletContext::class.java)?.bid ?: "default_bid"
        PiaRenderingExecuteCore.execute(
            bid,
            url,
            params.context,
            RenderingSuccessCallback(callback),
            RenderingErrorCallback(callback)
        )
    }

    private class RenderingSuccessCallback(private val callback: CompletionBlock<ExecuteResult>) : Consumer2<Any> {
        override fun accept(t: Any) {
            // The value is treated as a string-keyed map and stored unchanged as the result.
            handleResult(t as Map<String, Any>)
        }

        private fun handleResult(value: Map<String, Any>) {
            // ModelFactory builds a concrete instance of the annotated result interface.
            val finalResult = ModelFactory
                    .createModel(ExecuteResult::class)

            finalResult.result = value


            callback.onSuccess(finalResult)
        }
    }

    private class RenderingErrorCallback(private val callback: CompletionBlock<ExecuteResult>): Consumer2<Any?> {
        override fun accept(value: Any?) {
            handleError(value as PiaMethod.Error)
        }

        private fun handleError(value: PiaMethod.Error) {
            // The error code passes through; a null message becomes an empty string.
            callback.onFailure(value.code, value.message ?: "")
        }
    }
}
