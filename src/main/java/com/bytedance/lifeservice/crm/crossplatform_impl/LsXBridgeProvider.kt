/*
 * Gathers bridge method classes from an optional dependency service and a local registry,
 * registers them in the static XBridge registry under one fixed namespace string, then builds a
 * new ContextProviderFactory for the Bullet starter. There are two parallel paths, one for IDL
 * methods and one for normal methods, and each copies only some holders from the caller's factory.
 * Each path then passes both factories, with Lynx and Web data processors, to
 * XBridgeBulletStarter. The namespace string is repeated in every registration, every starter call
 * and both namespace providers, so the copies must be changed together. Either path returns an
 * empty list early when no classes are found.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl

import android.content.Context
import android.util.Log
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.web.jsbridge.IESJsBridge
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.INameSpaceProvider
import com.bytedance.ies.xbridge.api.IPlatformDataProcessor
import com.bytedance.ies.xbridge.platform.bullet.utils.XBridgeBulletStarter
import com.bytedance.ies.xbridge.platform.lynx.LynxPlatformDataProcessor
import com.bytedance.ies.xbridge.platform.web.WebPlatformDataProcessor
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletHostView
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.wrapper.BulletWebWrapper
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.BridgeMethodRegistry
import com.ss.android.ugc.aweme.framework.services.ServiceManager

class LsXBridgeProvider {

    /**
     * All entry points and helpers live in the companion, so callers never need to create an
     * LsXBridgeProvider.
     */
    companion object {
        @JvmStatic
        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun registerIdlBridges(providerFactory: ContextProviderFactory): List<IGenericBridgeMethod> {
            val bridgeMethods = collectIdlMethods()
            // With no classes, the method returns before anything is registered, logged or built,
            // and the starter is never called.
            if (bridgeMethods.isEmpty()) return emptyList()
            bridgeMethods.forEach {
                // Each class is registered for every platform type. Classes that appear twice in
                // the list are registered twice, because the list is never deduplicated.
                XBridge.registerIDLMethod(it, XBridgePlatformType.ALL, "ls_x_bridge_namespace")
            }
            // Both lists are logged after registration for diagnosis; the second line shows the
            // normal methods in the same namespace for comparison.
            Log.i("XBridgeBulletProvider", "ids:" + XBridge.getIDLMethodList(XBridgePlatformType.ALL, "ls_x_bridge_namespace"));
            Log.i("XBridgeBulletProvider", "normal:" + XBridge.getMethodList(XBridgePlatformType.ALL, "ls_x_bridge_namespace"));
            // A separate factory is built so the caller's factory is left unmodified. The caller's
            // factory is still passed to the starter as its second argument.
            val providerFactory2 = ContextProviderFactory()
            providerFactory2.registerHolder(Context::class.java, providerFactory.provideInstance(Context::class.java))
            // The IDL path registers IdlNameSpaceProvider, and the normal path registers
            // LegacyNameSpaceProvider.
            providerFactory2.registerHolder(
                INameSpaceProvider::class.java,
                IdlNameSpaceProvider())
            // The container, JS bridge, activity wrapper and root container are optional: each is copied only when the incoming
            // factory has it, since Context is the only one that is copied unconditionally.
            if (providerFactory.has(IBulletContainer::class.java)) {
                providerFactory2.registerHolder(IBulletContainer::class.java, providerFactory.provideInstance(
                    IBulletContainer::class.java))
            }
            if (providerFactory.has(IESJsBridge::class.java)) {
                providerFactory2.registerHolder(IESJsBridge::class.java, providerFactory.provideInstance(
                    IESJsBridge::class.java))
            }
            if (providerFactory.has(BulletContainer::class.java)) {
                providerFactory2.registerHolder(BulletContainer::class.java, providerFactory.provideInstance(
                    BulletContainer::class.java))
            }
            // Only the IDL path copies BulletHostView; the normal path copies BulletWebWrapper in
            // its place.
            if (providerFactory.has(BulletHostView::class.java)) {
                providerFactory2.registerHolder(BulletHostView::class.java, providerFactory.provideInstance(BulletHostView::class.java))
            }

            // Returns whatever generic bridge methods the starter builds from the two factories
            // and the processor list.
            return XBridgeBulletStarter.registerXBridgeIDLModuleBridge(
                providerFactory2,
                providerFactory,
                mutableListOf<IPlatformDataProcessor>(
                    LynxPlatformDataProcessor(),
                    WebPlatformDataProcessor()
                ),
                "ls_x_bridge_namespace"
            )
        }

        @Throws(IllegalAccessException::class, InstantiationException::class)
        fun registerBridges(providerFactory: ContextProviderFactory): List<IBridgeMethod> {
            // Same early exit as the IDL path: an empty collection skips registration and returns
            // an empty list.
            val bridgeMethods = collectNormalMethods()
            if (bridgeMethods.isEmpty()) return emptyList()
            bridgeMethods.forEach {
                XBridge.registerMethod(it, XBridgePlatformType.ALL, "ls_x_bridge_namespace")
            }
            val providerFactory2 = ContextProviderFactory()
            providerFactory2.registerHolder(Context::class.java, providerFactory.provideInstance(Context::class.java))
            providerFactory2.registerHolder(INameSpaceProvider::class.java, LegacyNameSpaceProvider())
            if (providerFactory.has(IBulletContainer::class.java)) {
                providerFactory2.registerHolder(IBulletContainer::class.java, providerFactory.provideInstance(IBulletContainer::class.java))
            }
            if (providerFactory.has(BulletWebWrapper::class.java)) {
                providerFactory2.registerHolder(BulletWebWrapper::class.java, providerFactory.provideInstance(BulletWebWrapper::class.java))
            }
            if (providerFactory.has(IESJsBridge::class.java)) {
                providerFactory2.registerHolder(IESJsBridge::class.java, providerFactory.provideInstance(IESJsBridge::class.java))
            }
            if (providerFactory.has(BulletContainer::class.java)) {
                providerFactory2.registerHolder(BulletContainer::class.java, providerFactory.provideInstance(BulletContainer::class.java))
            }
            return XBridgeBulletStarter.registerXBridgeModuleBridge(
                providerFactory2,
                providerFactory,
                mutableListOf<IPlatformDataProcessor>(
                    LynxPlatformDataProcessor(),
                    WebPlatformDataProcessor()
                ),
                "ls_x_bridge_namespace"
            )
        }

        /**
         * Methods from the dependency service come first, followed by the registry's bridge
         * methods. If the service cannot be obtained, only the registry's entries are returned.
         */
        private fun collectIdlMethods(): List<Class<out IDLXBridgeMethod>> {
            val realResult = mutableListOf<Class<out IDLXBridgeMethod>>()
            val service = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            realResult.addAll(service?.getIDLXBridgeMethods() ?: emptyList())
            realResult.addAll(BridgeMethodRegistry.getBridgeMethods())
            return realResult
        }

        /**
         * Same order as collectIdlMethods, but it takes the service's normal methods followed by
         * the registry's core methods.
         */
        private fun collectNormalMethods(): List<Class<out XBridgeMethod>> {
            val realResults = mutableListOf<Class<out XBridgeMethod>>()
            val service = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
            realResults.addAll(service?.getNormalXBridgeMethods() ?: emptyList())
            realResults.addAll(BridgeMethodRegistry.getCoreMethods())
            return realResults
        }

        /**
         * Returns the same namespace as LegacyNameSpaceProvider; the two classes differ only in
         * type.
         */
        class IdlNameSpaceProvider : INameSpaceProvider {
            override fun getNameSpace(): String {
                return "ls_x_bridge_namespace"
            }
        }

        class LegacyNameSpaceProvider : INameSpaceProvider {
            override fun getNameSpace(): String {
                return "ls_x_bridge_namespace"
            }
        }
    }
}
