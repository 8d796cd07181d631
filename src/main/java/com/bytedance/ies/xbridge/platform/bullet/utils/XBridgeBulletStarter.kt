/*
 * Turns the bridge methods registered with XBridge for one namespace into Bullet bridge objects.
 * Each function asks XBridge for the method classes of every platform type and builds one new
 * instance per class through its no-argument constructor. It then hands each instance, with both
 * context provider factories, to BulletBridgeMethodFactory. Two functions cover classic
 * XBridgeMethod classes and two cover IDL ones, and in each pair the dynamic variant passes no
 * processors. When XBridge returns no list for the namespace, the result is an empty list.
 */
package com.bytedance.ies.xbridge.platform.bullet.utils

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.base.bridge.IBridgeMethod
import com.bytedance.ies.bullet.service.base.bridge.IGenericBridgeMethod
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.IPlatformDataProcessor

import kotlin.jvm.JvmStatic

object XBridgeBulletStarter {
    /**
     * 在使用XBridge之前注册业务指定的XBridge用以建立Js和Native通信
     */
    @JvmStatic
    fun registerXBridgeModuleBridge(
        providerFactory: ContextProviderFactory,
        bulletProviderFactory: ContextProviderFactory,
        processors: List<IPlatformDataProcessor>,
        namespace: String = "DEFAULT"
    ): List<IBridgeMethod> {
        // Only the values of the returned map, the classes, are used, and a null map gives
        // emptyList(). Every call creates fresh instances, so repeated registration does not share
        // method objects.
        return XBridge.getMethodList(platformType = XBridgePlatformType.ALL, namespace = namespace)?.map {
            // newInstance needs an accessible no-argument constructor, and any exception it throws
            // leaves this function.
            val bridgeMethod = (it.value as Class<XBridgeMethod>).newInstance()
            BulletBridgeMethodFactory.create(bridgeMethod, providerFactory, bulletProviderFactory, processors)
        } ?: emptyList()
    }

    @JvmStatic
    fun registerXBridgeModuleDynamicBridge(
        providerFactory: ContextProviderFactory,
        bulletProviderFactory: ContextProviderFactory,
        namespace: String = "DEFAULT"
    ): List<IBridgeMethod> {
        return XBridge.getMethodList(platformType = XBridgePlatformType.ALL, namespace = namespace)?.map {
            val bridgeMethod = (it.value as Class<XBridgeMethod>).newInstance()
            // Marked isDynamic = true and given no processors, unlike the create call in the
            // function above.
            BulletBridgeMethodFactory.create(bridgeMethod, providerFactory, bulletProviderFactory, isDynamic = true)
        } ?: emptyList()
    }


    @JvmStatic
    fun registerXBridgeIDLModuleBridge(
            providerFactory: ContextProviderFactory,
            bulletProviderFactory: ContextProviderFactory,
            processors: List<IPlatformDataProcessor>,
            namespace: String = "DEFAULT"
    ): List<IGenericBridgeMethod> {
        // IDL methods are wrapped by BulletBridgeMethodFactory.createBridgeMethod, with the processors.
        return XBridge.getIDLMethodList(platformType = XBridgePlatformType.ALL, namespace = namespace)?.map {
            // Same flow as above, but over getIDLMethodList, with each class cast to
            // IDLXBridgeMethod.
            val bridgeMethod = (it.value as Class<IDLXBridgeMethod>).newInstance()
            BulletBridgeMethodFactory.createBridgeMethod(bridgeMethod, providerFactory, bulletProviderFactory, processors)
        } ?: emptyList()
    }

    @JvmStatic
    fun registerXBridgeIDLModuleDynamicBridge(
            providerFactory: ContextProviderFactory,
            bulletProviderFactory: ContextProviderFactory,
            namespace: String = "DEFAULT"
    ): List<IGenericBridgeMethod> {
        // This is the dynamic IDL variant, with no processors.
        return XBridge.getIDLMethodList(platformType = XBridgePlatformType.ALL, namespace = namespace)?.map {
            val bridgeMethod = (it.value as Class<IDLXBridgeMethod>).newInstance()
            BulletBridgeMethodFactory.createBridgeMethod(bridgeMethod, providerFactory, bulletProviderFactory)
        } ?: emptyList()
    }
}
