/*
 * Supplies Bullet host hooks: an empty list of plain bridges, IDL bridges gathered from
 * CrossPlatformServiceLocator, and the OfflineBundleManager singleton as the offline bundle
 * config. No AB values are returned for any schema.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.api.IBulletHostProxy
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.AccessKeyProvider
import com.bytedance.lifeservice.crm.crossplatform_api.gecko2.OfflineBundleManager
import org.json.JSONObject

class BulletHostProxy : IBulletHostProxy {
    override fun createBridges(contextFactory: ContextProviderFactory): MutableList<IBridgeMethod> {
        return mutableListOf()
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun createIDLBridges(contextFactory: ContextProviderFactory): List<IGenericBridgeMethod?> {
        // The locator's bridges are copied into a new mutable list, so the caller gets its own
        // list of nullable entries.
        val list = mutableListOf<IGenericBridgeMethod?>()
        list.addAll(CrossPlatformServiceLocator.provideXBridges(contextFactory))
        return list
    }

    override fun getOfflineBundleConfig(): AccessKeyProvider {
        return OfflineBundleManager.getInstance()
    }

    /**
     * Gives null for every schema, so callers get no AB values from this host.
     */
    override fun getAllABValues(schema: String): JSONObject? {
        return null
    }
}
