/*
 * Startup task that sets up SmartRouter. It initialises the router with the application context,
 * registers a provider for the account service's route interceptors, adds two app interceptors in
 * a fixed order, sets the URL schemes and installs a plugin callback. The callback sends plugin
 * loading and discovery to SmartRouterPluginService and converts between the router's Plugin and
 * the app's PluginInfo. init is called before any registration.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import android.content.Context

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.account_api.IAccountService
import com.bytedance.lifeservice.crm.app_base.ability.router.smartrouter.PluginInfo
import com.bytedance.lifeservice.crm.app_base.ability.router.smartrouter.SmartRouterPluginService
import com.bytedance.lifeservice.crm.app_base.main.AppRouteInterceptor
import com.bytedance.lifeservice.crm.app_base.main.AppRouteInterceptorSecond
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.router.SmartRouter
import com.bytedance.router.interceptor.IInterceptor
import com.bytedance.router.plugin.Plugin
import com.bytedance.router.plugin.SupportPluginCallback
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * @Description: 初始化SmartRouter的初始化任务
 */
class InitSmartRouterTask: InitTask() {
    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 980).isSupported) return
        LsLog.info("InitTask", "InitSmartRouterTask start")
        val start = System.currentTimeMillis()
        initSmartRouter()
        LsLog.info("InitTask", "InitSmartRouterTask end, time=${System.currentTimeMillis() - start} ms")
    }

    private fun initSmartRouter() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 982).isSupported) return

        SmartRouter.init(AppContextManager.getApplicationContext())
        // The lambda calls getRouteInterceptors each time the router invokes it, so the account
        // interceptors are read then rather than captured here.
        SmartRouter.addInterceptorProvider {
            getRouteInterceptors()
        }

        SmartRouter.addInterceptor(AppRouteInterceptor())
        SmartRouter.addInterceptor(AppRouteInterceptorSecond())

        // The main scheme is snssdk followed by the app id, so an id of 1234 gives snssdk1234.
        // aweme and sslocal are registered as other schemes.
        SmartRouter.configRouter("snssdk${AppInfoManager.getAppId()}").withOtherSchemes("aweme", "sslocal");

        SmartRouter.setSupportPluginCallback(PluginCallback())
    }

    class PluginCallback : SupportPluginCallback {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Wraps the plugin's name, package name and schema pattern in a PluginInfo for the plugin
         * service. It returns true even when the service is missing and nothing is loaded.
         */
        override fun loadPlugin(context: Context?, plugin: Plugin, url: String): Boolean {
            val proxy = PatchProxy.proxy(arrayOf<Any?>(context, plugin, url), this, changeQuickRedirect, false, 978)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }

            com.bytedance.news.common.service.manager.ServiceManager.getService(SmartRouterPluginService::class.java)?.loadPlugin(
                PluginInfo(
                    plugin.name,
                    plugin.packageName,
                    plugin.schemaRegExp)
            )

            return true
        }

        override fun initPlugins(): List<Plugin> {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 979)
            if (proxy.isSupported) {
                return proxy.result as List<Plugin>
            }
            val plugins = mutableListOf<Plugin>()

            // If the service or its list is null, the method returns an empty list instead of
            // failing.
            com.bytedance.news.common.service.manager.ServiceManager.getService(SmartRouterPluginService::class.java)?.initPlugins()
                ?.forEach {
                    // The plugin name fills both of the first two Plugin arguments, and the path
                    // goes third.
                    plugins.add(Plugin(it.pluginName, it.pluginName, it.pluginPath))
                }

            return plugins
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Copies the account service's interceptors into a new list. If the service or its list is
         * null, the result is empty.
         */
        private fun getRouteInterceptors(): List<IInterceptor> {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 981)
            if (proxy.isSupported) {
                return proxy.result as List<IInterceptor>
            }
            val interceptorList = mutableListOf<IInterceptor>()
            val accountInterceptors =
                ServiceManager.get().getService(IAccountService::class.java)?.routeInterceptors
            interceptorList.addAll(accountInterceptors ?: listOf())
            return interceptorList
        }
    }
}
