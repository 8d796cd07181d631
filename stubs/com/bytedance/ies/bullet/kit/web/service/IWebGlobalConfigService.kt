// Stands in for the bullet container SDK's web global config service: what a bid gives each web
// container (a kit view lifecycle delegate, or null for none).
package com.bytedance.ies.bullet.kit.web.service

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory

interface IWebGlobalConfigService {
    fun createKitViewLifecycleDelegate(providerFactory: ContextProviderFactory): Any? = null
}
