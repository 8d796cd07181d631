/*
 * Collects Lynx behaviors, modules, client delegates and lifecycle listeners from
 * ILynxGlobalConfigService instances, looked up in ServiceCenter by bid, and merges their
 * constants into the global props. config must run before updateGlobalProps, because
 * updateGlobalProps reads the package services and default service that config stores. The lists
 * only grow during config; reset empties them and drops the default service.
 */
package com.bytedance.ies.bullet.lynx.impl

import com.bytedance.ies.bullet.core.BaseEngineGlobalConfig
import com.bytedance.ies.bullet.core.BulletContext
import com.bytedance.ies.bullet.kit.lynx.service.ILynxGlobalConfigService
import com.bytedance.ies.bullet.service.base.impl.ServiceCenter
import com.bytedance.ies.bullet.service.base.lynx.ILynxClientDelegate
import com.bytedance.ies.bullet.service.base.utils.KitType
import com.bytedance.ies.bullet.service.context.ContextProviderManager

class LynxGlobalConfig : BaseEngineGlobalConfig() {

    /**
     * Service registered under defaultBid. It is kept apart from packageServices so that its
     * contributions are added after theirs.
     */
    private var defaultService: ILynxGlobalConfigService ?= null
    private val packageServices: MutableList<ILynxGlobalConfigService>
        = mutableListOf()
    private val behaviors: MutableList<Any>
        = mutableListOf()
    private val lynxModules: MutableList<Any>
        = mutableListOf()
    private val clientDelegates: MutableList<ILynxClientDelegate>
        = mutableListOf()

    /**
     * Returns the backing mutable list itself, so later config or reset calls are visible to
     * anyone holding it.
     */
    fun getBehaviors(): List<Any> {
        return behaviors
    }

    fun getClientDelegates(): List<ILynxClientDelegate> {
        return clientDelegates
    }

    override fun reset() {
        super.reset()
        bulletLifeCycleListenerList.clear()
        defaultService = null
        packageServices.clear()
        behaviors.clear()
        lynxModules.clear()
        clientDelegates.clear()
    }

    override fun config(bulletContext: BulletContext, packageNames: List<String>) {
        super.config(bulletContext, packageNames)
        val factory = ContextProviderManager.getProviderFactory(bulletContext.sessionId)

        //package service
        packageNames.forEach {
            // A bid equal to defaultBid is skipped here because defaultService handles it below;
            // without this check its behaviors and delegates would be added twice.
            val service = ServiceCenter.instance().get(it, ILynxGlobalConfigService ::class.java)
            //not add default service repeatedly
            if (service != null && service.getBid() != defaultBid) {
                packageServices.add(service)
            }
        }
        //default service
        defaultService = ServiceCenter.instance().get(defaultBid, ILynxGlobalConfigService ::class.java)
        // When the current default bid is not the literal "default_bid", that app-level service
        // still contributes its behaviors and one client delegate, ahead of everything else.
        // Modules and lifecycle delegates are not taken from it.
        if ("default_bid" != defaultBid) {
            val defaultAppBidService = ServiceCenter.instance().get("default_bid", ILynxGlobalConfigService ::class.java)
            defaultAppBidService?.createBehaviors(factory)?.let {
                behaviors.addAll(it)
            }
            defaultAppBidService?.createGlobalClientDelegate(factory)?.let {
                clientDelegates.add(it)
            }
        }

        //package service
        packageServices.forEach {
            it.createGlobalClientDelegate(factory)?.let {
                clientDelegates.add(it)
            }
            it.createBehaviors(factory)?.let {
                behaviors.addAll(it)
            }
            it.createLynxModule(factory)?.let {
                lynxModules.addAll(it)
            }
            it.createKitViewLifecycleDelegate(factory)?.let {
                bulletLifeCycleListenerList.add(it)
            }
        }

        //default service
        defaultService?.createGlobalClientDelegate(factory)?.let {
            clientDelegates.add(it)
        }
        defaultService?.createBehaviors(factory)?.let {
            behaviors.addAll(it)
        }
        defaultService?.createLynxModule(factory)?.let {
            lynxModules.addAll(it)
        }
        defaultService?.createKitViewLifecycleDelegate(factory)?.let {
            bulletLifeCycleListenerList.add(it)
        }

        //lifecycle
        bulletLifeCycleListenerList.forEach {
            it.lynxClient?.let {
                clientDelegates.add(it)
            }
        }

        val lifeCycleService = bulletContext?.bulletLoadLifeCycleListener
        lifeCycleService?.lynxClient?.let {
            clientDelegates.add(it)
        }

        factory.provideInstance(ILynxClientDelegate::class.java)?.let {
            clientDelegates.add(it)
        }

        addConfigElements(kitType = KitType.LYNX)
        bulletContext.bulletGlobalLifeCycleListenerList.clear()
        // The context's list is replaced by this config's own list object, so listeners added to
        // it later are seen through the context.
        bulletContext.bulletGlobalLifeCycleListenerList = bulletLifeCycleListenerList
    }

    override fun updateGlobalProps() {
        super.updateGlobalProps()
        val factory = ContextProviderManager.getProviderFactory(bulletContext?.sessionId)
        //package service
        packageServices.forEach {
            val globalConfig = it.getConstants(factory)
            if (null != globalConfig) {
                // putAll lets later services win on equal keys. If a package service gives {"a":1}
                // and the default service gives {"a":2}, globalProps ends with "a" = 2.
                this.globalProps.putAll(globalConfig)
            }
        }
        //default service
        defaultService?.let {
            val globalConfig = it.getConstants(factory)
            if (null != globalConfig) {
                this.globalProps.putAll(globalConfig)
            }
        }
    }
}
