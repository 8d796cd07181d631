/*
 * Extension members on XBridgeHost that fetch host objects from its contextProviderFactory, then
 * use them to read the kit type and send events. Container lookups ask the factory directly first,
 * then a nested ContextProviderFactory it provides. A missing factory or object yields null or
 * does nothing.
 */
package com.bytedance.lifeservice.crm.crossplatform_api

import android.content.Context
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.kit.bridge.IEvent
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.xbridge.bridgeInterfaces.XBridgeHost
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import org.json.JSONObject

/**
 * Null when there is no factory or no Context registered with it.
 */
inline val <INPUT : XBaseParamModel, OUTPUT : XBaseResultModel> XBridgeHost<INPUT, OUTPUT>.hostContext: Context?
    get() = contextProviderFactory?.provideInstance(Context::class.java)

/**
 * The nested factory is asked only when the direct lookup returns null.
 */
inline val <INPUT : XBaseParamModel, OUTPUT : XBaseResultModel> XBridgeHost<INPUT, OUTPUT>.bulletContainer: IBulletContainer?
    get() = contextProviderFactory?.provideInstance(IBulletContainer::class.java)
        ?: contextProviderFactory?.provideInstance(ContextProviderFactory::class.java)
            ?.provideInstance(IBulletContainer::class.java)

/**
 * A missing container or kitView falls back to KitType.RN, so the result is never null.
 */
inline val <INPUT : XBaseParamModel, OUTPUT : XBaseResultModel> XBridgeHost<INPUT, OUTPUT>.kitType: KitType
    get() = bulletContainer?.kitView?.kitType ?: KitType.RN

/**
 * With no container the event is dropped without notice, and params is exposed as the same
 * JSONObject typed as Any?.
 */
inline fun <INPUT : XBaseParamModel, OUTPUT : XBaseResultModel> XBridgeHost<INPUT, OUTPUT>.sendEvent(
    name: String,
    params: JSONObject
) {
    bulletContainer?.onEvent(object : IEvent {
        override val name: String = name

        override val params: Any? = params
    })
}

inline val <INPUT : XBaseParamModel, OUTPUT : XBaseResultModel> XBridgeHost<INPUT, OUTPUT>.container: BulletContainer?
    get() = contextProviderFactory?.provideInstance(BulletContainer::class.java)
        ?: contextProviderFactory?.provideInstance(ContextProviderFactory::class.java)
            ?.provideInstance(BulletContainer::class.java)

/**
 * Same two-level lookup as container, but not inline, so it is an ordinary getter rather than
 * expanded at each call site.
 */
val <INPUT : XBaseParamModel, OUTPUT : XBaseResultModel> XBridgeHost<INPUT, OUTPUT>.containerBridge: BulletHostView?
    get() = contextProviderFactory?.provideInstance(BulletHostView::class.java)
            ?: contextProviderFactory?.provideInstance(ContextProviderFactory::class.java)
                ?.provideInstance(BulletHostView::class.java)
