// Stands in for the bullet container SDK's Lynx global config service: what a bid gives each Lynx
// container (element behaviors, a client delegate, engine modules, a kit view lifecycle delegate,
// global constants; null for none).
package com.bytedance.ies.bullet.kit.lynx.service

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.api.IBulletService
import com.bytedance.ies.bullet.service.base.lynx.ILynxClientDelegate

interface ILynxGlobalConfigService : IBulletService {
    fun createBehaviors(providerFactory: ContextProviderFactory): List<Any>? = null

    fun createGlobalClientDelegate(providerFactory: ContextProviderFactory): ILynxClientDelegate? = null

    fun createLynxModule(providerFactory: ContextProviderFactory): List<Any>? = null

    fun createKitViewLifecycleDelegate(providerFactory: ContextProviderFactory): Any? = null

    fun getConstants(providerFactory: ContextProviderFactory): Map<String, Any>? = null
}
