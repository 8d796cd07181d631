/*
 * Every member has a default, so an implementation overrides only what its bid needs; the factory
 * methods get the container's ContextProviderFactory. getTemplateBundleByUrl blocks on
 * ForestLoader.loadSync, so for a remote url it must run off the main thread, where Android
 * forbids network I/O.
 */
package com.bytedance.ies.bullet.kit.lynx.service

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.forest.ForestLoader
import com.bytedance.ies.bullet.service.base.api.IBulletService
import com.bytedance.ies.bullet.service.base.lynx.ILynxClientDelegate
import com.zenlafen.tasm.TemplateBundle

/**
 * A bid's Lynx settings for all its containers: element behaviors, a client delegate, engine modules,
 * a kit view lifecycle delegate, global constants (null for none), and the template bundle a page
 * url is rendered from (as the resource loader fetches it, blocking; empty when it fails).
 */
interface ILynxGlobalConfigService : IBulletService {
    fun createBehaviors(providerFactory: ContextProviderFactory): List<Any>? = null

    fun createGlobalClientDelegate(providerFactory: ContextProviderFactory): ILynxClientDelegate? = null

    fun createLynxModule(providerFactory: ContextProviderFactory): List<Any>? = null

    fun createKitViewLifecycleDelegate(providerFactory: ContextProviderFactory): Any? = null

    fun getConstants(providerFactory: ContextProviderFactory): Map<String, Any>? = null

    /**
     * A failed load passes an empty array to fromTemplate instead of throwing here.
     */
    fun getTemplateBundleByUrl(url: String): TemplateBundle =
        TemplateBundle.fromTemplate(ForestLoader.loadSync(url).provideBytes() ?: ByteArray(0))
}
