/*
 * Handles sendCustomPerfMetric calls by reporting on whichever container hosts the calling bridge
 * context. The handler first looks for an AnnieX container and reports its bid and containerId
 * through AnnieXMonitor. Otherwise it resolves a Bullet container from the context's providers and
 * updates and reports that container's monitor state. In every path the callback gets an empty
 * success result.
 */
package com.bytedance.ies.bullet.monitor.reliability

import com.bytedance.android.anniex.lite.utils.AnnieXContainerLookup
import com.bytedance.android.anniex.monitor.AnnieXMonitor
import com.bytedance.ies.bullet.core.LoadStage
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.monitor.common.BulletMonitor
import com.bytedance.sdk.xbridge.cn.BridgeRegistry
import com.bytedance.sdk.xbridge.cn.MethodSchema
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock

class SendCustomPerfMetricMethod : AbsSendCustomPerfMetricMethodIDL() {

    /**
     * The schema is registered with BridgeRegistry each time an instance is built, not once per
     * class.
     */
    init {
        BridgeRegistry.register(javaClass, MethodSchema(
            Params::class.java,
            Result2::class.java
        ))
    }

    override fun handle(bridgeContext: BridgeMethodRegistry, model: Params, block: CompletionBlock<Result2>) {
        sendMetric(bridgeContext, model, block)
    }

    fun sendMetric(bridgeContext: BridgeMethodRegistry, params: AbsSendCustomPerfMetricMethodIDL.Params, callback: CompletionBlock<Result2>) {
        // An AnnieX container takes precedence, and the early return keeps the Bullet path from
        // also running or calling onSuccess a second time.
        AnnieXContainerLookup.getContainer(bridgeContext)
            ?.let {
            AnnieXMonitor.report(it.bid, it.containerId)
            callback.onSuccess(ModelFactory.createModel(Result2::class))
            return
        }

        // Without an AnnieX container, report through the Bullet container's context
        bridgeContext.getService(ContextProviderFactory::class.java)
            ?.provideInstance(IBulletContainer::class.java)?.let {
                // If the container has no bulletContext, nothing is recorded or reported, but the
                // call still reaches the success callback below.
                it.bulletContext?.let { context ->
                    context.containerContext.recordAction("update")
                    context.monitorContext.updateLoadStage(LoadStage.UPDATE)
                    context.monitorContext.markEvent("data_update")
                    BulletMonitor.reportStage(context, "update")
                    BulletMonitor.reportMetrics(context)
                }
        }

        // This line runs when no container was found, so the caller gets success even when nothing
        // was reported.
        callback.onSuccess(ModelFactory.createModel(Result2::class))
    }
}
