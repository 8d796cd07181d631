/*
 * Builds each container's bridge list from the one BulletHostProxy held by each service instance.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import com.bytedance.ies.bullet.core.kit.service.IBridgeService
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.BulletHostProxy

/**
 * The default bid's bridge methods: what the app's bullet host hands a container (the IDL xbridge
 * methods of the cross-platform service, then its plain bridges).
 */
class LsBridgeService : IBridgeService {
    private val hostProxy = BulletHostProxy()

    /**
     * IDL bridges come first with null entries dropped, then the plain bridges follow; a new list
     * is built on every call.
     */
    override fun createBridges(providerFactory: ContextProviderFactory): List<IGenericBridgeMethod> =
        hostProxy.createIDLBridges(providerFactory).filterNotNull() + hostProxy.createBridges(providerFactory)
}
