/*
 * Resolves the ILsCrossPlatformService from ServiceManager once, calls its initialize(), and hands
 * its domain list and bridges to callers. Each method first calls PatchProxy.proxy with
 * changeQuickRedirect, and when the result reports isSupported, that result is returned in place
 * of the body. getService and the public getters all reach serviceLazy, so once the service is
 * resolved, later calls reuse it.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformService
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object CrossPlatformServiceLocator {

    // Looks up the service once and initializes it on first use.
    private val serviceLazy = lazy {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2645).let {
            if (it.isSupported) {
                return@lazy it.result as ILsCrossPlatformService?
            }
        }
        val service = ServiceManager.get().getService(ILsCrossPlatformService::class.java)
        service?.initialize()
        service
    }

    /**
     * Goes through getService, which evaluates serviceLazy if it has not run yet, and caches the
     * map, or null when no service exists.
     */
    private val xBridgeConfigLazy = lazy {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2644).let {
            if (it.isSupported) {
                return@lazy it.result as Map<String, Any>?
            }
        }
        getService(this)?.xBridgeRefactorConfig
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The locator is passed in so the redirect receives it; otherwise this just forwards to
     * lookupService.
     */
    fun getService(locator: CrossPlatformServiceLocator): ILsCrossPlatformService? {
        PatchProxy.proxy(arrayOf<Any>(locator), null, changeQuickRedirect, true, 2647).let {
            if (it.isSupported) {
                return it.result as ILsCrossPlatformService?
            }
        }
        return locator.lookupService()
    }

    private fun lookupService(): ILsCrossPlatformService? {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2648).let {
            if (it.isSupported) {
                return it.result as ILsCrossPlatformService?
            }
        }
        return serviceLazy.value
    }

    fun getJsbDomainList(): List<String>? {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2651).let {
            if (it.isSupported) {
                return it.result as List<String>?
            }
        }
        // Null only when no service is registered.
        return lookupService()?.jsbDomainListConfig
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun provideXBridges(providerFactory: ContextProviderFactory): List<IGenericBridgeMethod> {
        PatchProxy.proxy(arrayOf(providerFactory), this, changeQuickRedirect, false, 2646).let {
            if (it.isSupported) {
                return it.result as List<IGenericBridgeMethod>
            }
        }
        // Copies into a new ArrayList the caller owns, and a null service gives an empty list
        // rather than null.
        val xBridges = ArrayList<IGenericBridgeMethod>()
        xBridges.addAll(
            lookupService()?.provideXBridges2Bullet(providerFactory)
                ?: emptyList<IGenericBridgeMethod>()
        )
        return xBridges
    }

}
