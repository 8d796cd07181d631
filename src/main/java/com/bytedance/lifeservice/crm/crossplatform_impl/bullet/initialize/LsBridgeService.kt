package com.bytedance.lifeservice.crm.crossplatform_impl.bullet.initialize

import com.bytedance.ies.bullet.core.kit.service.IBridgeService
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * The default bid's bridge methods: the app's IDL and legacy xbridge methods, as the cross-platform
 * service hands them to the container (none while that service is not bound).
 */
class LsBridgeService : IBridgeService {
    override fun createBridges(providerFactory: ContextProviderFactory): List<IGenericBridgeMethod> {
        val service = ServiceManager.get().getService(ILsCrossPlatformService::class.java) ?: return emptyList()
        return service.provideXBridges2Bullet(providerFactory) + service.provideNormalXBridges2Bullet(providerFactory)
    }
}
