/*
 * Discovers, creates and tracks Plugin instances for the app, and forwards WebView and Lynx view
 * lifecycle events to them. The first installIfNeeded call starts a background job that registers
 * services and creates plugins found through ServiceLoader on the host class loader and on cached
 * Mira plugin class loaders. The same job starts remote plugin config and hooks the view
 * callbacks, then sets hasInstalled and drains queued main-thread tasks. Mira packages loaded
 * later arrive through a listener and go through refreshPlugin, which also builds their modules
 * for every existing core component. miraPluginCache, locked on itself, keeps any package name
 * from being scanned twice.
 */
package com.bytedance.ies.stark.plugin

import android.os.SystemClock
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.webkit.WebView
import com.bytedance.ies.stark.R
import com.bytedance.ies.stark.framework.CoreComponentManager
import com.bytedance.ies.stark.framework.Stark
import com.bytedance.ies.stark.framework.XDBLog
import com.bytedance.ies.stark.framework.impl.ApplicationExtensionImpl
import com.bytedance.ies.stark.framework.impl.PluginExtensionImpl
import com.bytedance.ies.stark.framework.service.ServiceManager
import com.bytedance.ies.stark.framework.service.lynx.ILynxService
import com.bytedance.ies.stark.framework.service.lynx.LynxGlobalClient
import com.bytedance.ies.stark.framework.service.webview.IWebViewService
import com.bytedance.ies.stark.util.StarkGlobalSp
import com.bytedance.ies.stark.util.Task
import com.bytedance.mira.Mira
import com.bytedance.mira.MiraPluginEventListener
import com.bytedance.mira.core.PluginClassLoader
import com.bytedance.mira.plugin.PluginLoader
import com.bytedance.stark.plugin.hybrid.webview.WebViewLancetClient
import java.util.ServiceLoader
import java.util.concurrent.CopyOnWriteArrayList

object PluginManager {

    /**
     * Package names already scanned; touched only inside synchronized(miraPluginCache), through
     * refreshPlugin and the getMiraPluginList call it makes.
     */
    private val miraPluginCache: MutableSet<String> = hashSetOf()
    /**
     * Runnables waiting for installation, run on the UI thread in insertion order once the
     * background job finishes; copy-on-write so adding during that loop cannot throw.
     */
    internal val initTasks = CopyOnWriteArrayList<Runnable>()
    private var initByUser = false
    /**
     * Computed once; any Throwable from touching PluginLoader, such as the class being absent at
     * runtime, yields false, and every Mira call below is then skipped.
     */
    private val hasMira by lazy {
        try {
            PluginLoader.sCachedPluginClassLoader != null
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Set on the first installIfNeeded call and never reset, so the install work runs at most
     * once.
     */
    private var isApplicationCreated = false
    internal var hasInstalled = false

    /**
     * Before installation finishes the runnable is queued in initTasks; afterwards it is handed
     * straight to Task.runOnUiThread.
     */
    fun runOnMainAfterInit(runnable: Runnable) {
        if (hasInstalled) {
            Task.runOnUiThread {
                runnable.run()
            }
        } else {
            initTasks.add(runnable)
        }
    }

    fun hasInstalled(): Boolean {
        return hasInstalled
    }

    /**
     * Every created plugin, whether from ServiceLoader, remote config or Mira; copy-on-write so
     * view callbacks and createModules can iterate while plugins are added from other threads.
     */
    val pluginList: MutableList<Plugin> = CopyOnWriteArrayList()

    fun installIfNeeded(initByUser: Boolean = false) {
        if (!isApplicationCreated) {
            isApplicationCreated = true
            // Stored before the background job starts, so every ApplicationExtensionImpl built
            // later carries extra init_by_user = true when this is set.
            PluginManager.initByUser = initByUser
            // 在子线程执行
            Task.executeIO {
                val startTime = SystemClock.uptimeMillis()
                // Runs first so host services are registered before plugins are created and before
                // listenTargetLifeCycle looks up IWebViewService and ILynxService.
                ServiceManager.initAutoServices(javaClass.classLoader)
                initPlugins()
                initRemotePlugins()
                listenTargetLifeCycle()
                // Set before the queued tasks are drained; runnables submitted after this point
                // skip the queue and go directly to the UI thread.
                hasInstalled = true
                // 主线程中执行
                Task.runOnUiThread {
                    // 延迟执行在PluginManager初始化回调
                    for (i in initTasks) {
                        i.run()
                    }
                    // The loop above iterated a snapshot of the copy-on-write list, so clearing
                    // afterwards drops only the tasks that were run or added meanwhile.
                    initTasks.clear()
                }
                // 打印初始化耗时
                Log.d("hdt", "init cost time: ${(SystemClock.uptimeMillis() - startTime)}ms")
            }
            // Registered on the calling thread right away, possibly before the background scan;
            // the name cache in refreshPlugin makes a package seen by both paths load once.
            registerMiraListener()
        } else {
            // Later calls only push the current Stark enable flag to all plugins.
            changeEnableStatus(Stark.isStarkEnabled())
        }
    }

    fun changeEnableStatus(enable: Boolean) {
        for (i in pluginList) {
            i.onEnableChanged(enable)
        }
    }

    internal fun initPlugins() {
        try {
            // A provider whose next() or create() throws is logged and skipped, including when
            // there is no application; a failure of ServiceLoader itself ends only this loop, and
            // the Mira scan below still runs.
            val plugins = ServiceLoader.load(Plugin::class.java, javaClass.classLoader)
            val iterator = plugins.iterator()
            while (iterator.hasNext()) {
                try {
                    val plugin = iterator.next()
                    plugin.create(
                        Stark.getApplication()!!.applicationContext,
                        ApplicationExtensionImpl().apply {
                            if (initByUser) {
                                // 标记由用户主动初始化
                                extra["init_by_user"] = true
                            }
                        }
                    )
                    pluginList.add(plugin)
                } catch (ex: Throwable) {
                    XDBLog.e("plugin", ex)
                }
            }
        } catch (ex: Exception) {
            XDBLog.e("plugin", ex)
        }
        // Only packages whose class loader is already cached are refreshed here; the rest arrive
        // later through onPluginLoaded.
        if (hasMira) {
            synchronized(miraPluginCache) {
                try {
                    var names = Mira.getInstalledPackageNames()
                    if (!names.isNullOrEmpty()) {
                        for (name in names) {
                            val classLoader = PluginLoader.sCachedPluginClassLoader.get(name)
                            if (classLoader != null) {
                                refreshPlugin(name)
                            }
                        }
                    }
                } catch (ex: Throwable) {
                    XDBLog.e("plugin", ex)
                }
            }
        }
    }

    /**
     * 安装某个远程插件
     */
    fun installRemotePlugin(config: RemotePluginConfig) {
        // Created with the application context and the same init_by_user extra as other plugins;
        // nothing checks whether this config is already installed.
        val plugin = CustomDummyPlugin(config)
        plugin.create(
            Stark.getApplication()!!.applicationContext,
            ApplicationExtensionImpl().apply {
                if (initByUser) {
                    // 标记由用户主动初始化
                    extra["init_by_user"] = true
                }
            }
        )
        pluginList += plugin
    }

    /**
     * 反安装某个远程插件
     */
    fun uninstallRemotePlugin(config: RemotePluginConfig) {
        // Matches by config equality and removes only the first match; with no match nothing
        // happens.
        val plugin = pluginList.firstOrNull {
            it is CustomDummyPlugin && it.config == config
        }
        if (plugin != null) {
            pluginList.remove(plugin)
        }
    }

    // 初始化远程插件
    internal fun initRemotePlugins() {
        // Defaults to true when the key was never stored, so remote plugins load unless switched
        // off explicitly.
        if (!StarkGlobalSp.getBoolean("key_enable_web_hdt_plugin", true)) {
            XDBLog.d("plugin", "config set to do not read remote plugin, skip.")
            return
        }
        HDTRemotePluginConfigCenter.init()
    }

    /**
     * Builds fresh modules on each call, one per plugin whose createPluginModule is non-null, each
     * linked back to its plugin; a throwing plugin is logged and skipped, so the result can be
     * shorter than pluginList.
     */
    fun createModules(): List<PluginModule> {
        val moduleList = mutableListOf<PluginModule>()
        for (plugin in pluginList) {
            try {
                val pluginModule = plugin.createPluginModule()
                if (pluginModule != null) {
                    pluginModule.plugin = plugin
                    moduleList.add(pluginModule)
                }
            } catch (ex: Throwable) {
                XDBLog.e("plugin", ex)
            }
        }
        return moduleList
    }

    private fun registerMiraListener() {
        if (hasMira) {
            Mira.registerPluginEventListener(object : MiraPluginEventListener {
                override fun onPluginInstallResult(packageName: String?, isSuccess: Boolean) {
                }

                override fun onPluginLoaded(name: String?) {
                    if (name != null) {
                        // Posted to the UI thread because refreshPlugin creates modules with
                        // themed contexts over component activities.
                        Task.runOnUiThread { refreshPlugin(name) }
                    }
                }
            })
        }
    }

    /**
     * After the first call for a name, later calls do nothing. A plugin whose class is already in
     * pluginList is skipped; otherwise it is created, then one module per existing core component
     * is built and appended to that component's pluginModules, and only then is the plugin listed.
     * With two components and one new plugin, createPluginModule runs twice and yields two
     * separate modules.
     */
    internal fun refreshPlugin(name: String) {
        synchronized(miraPluginCache) {
            if (!miraPluginCache.contains(name)) {
                for (plugin in getMiraPluginList(name)) {
                    if (!pluginList.any { it.javaClass == plugin.javaClass }) {
                        try {
                            // Without an application, create is skipped but modules are still
                            // built and the plugin is still listed.
                            Stark.getApplication()?.let {
                                plugin.create(
                                    it,
                                    ApplicationExtensionImpl().apply {
                                        if (initByUser) {
                                            // 标记由用户主动初始化
                                            extra["init_by_user"] = true
                                        }
                                    }
                                )
                            }
                            for (component in CoreComponentManager.getComponentList()) {
                                val module = plugin.createPluginModule()
                                if (module != null) {
                                    module.plugin = plugin
                                    component?.let {
                                        module.create(
                                            PluginExtensionImpl(component),
                                            ContextThemeWrapper(it.activity, R.style.Stark_Base)
                                        )
                                        component.pluginModules.add(module)
                                    }
                                }
                            }
                            pluginList += plugin
                        } catch (ex: Throwable) {
                            XDBLog.e("plugin", ex)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the package's auto services before loading its Plugin providers; the name is
     * marked cached whether or not a class loader was found, so it is never scanned again. A
     * failing provider is logged and skipped, while other errors end the scan and return what was
     * collected.
     */
    private fun getMiraPluginList(name: String): List<Plugin> {
        val moduleList = mutableListOf<Plugin>()
        try {
            val classloader = PluginLoader.sCachedPluginClassLoader.get(name) as PluginClassLoader?
            if (classloader != null && !miraPluginCache.contains(name)) {
                ServiceManager.initAutoServices(classloader)
                val iterator = ServiceLoader.load(Plugin::class.java, classloader).iterator()
                while (iterator.hasNext()) {
                    try {
                        val plugin = iterator.next()
                        moduleList.add(plugin)
                    } catch (ex: Throwable) {
                        XDBLog.e("plugin", ex)
                    }
                }
            }
            miraPluginCache.add(name)
        } catch (ex: Throwable) {
        }
        return moduleList
    }

    /**
     * Plugins get attach events when a WebView finishes a page or a Lynx view joins a window, and
     * detach events when a WebView is destroyed or a Lynx view leaves it; a missing service skips
     * its hook. onPageFinished fires per page load, so one WebView can be attached repeatedly.
     */
    internal fun listenTargetLifeCycle() {
        ServiceManager.getService(IWebViewService::class.java)
            ?.setWebViewLancetClient(object : WebViewLancetClient() {
                override fun onPageFinished(webView: WebView?, url: String?) {
                    super.onPageFinished(webView, url)
                    if (webView != null) {
                        for (plugin in pluginList) {
                            plugin.onInstanceTargetAttached(webView)
                        }
                    }
                }

                override fun destroy(webView: WebView?) {
                    super.destroy(webView)
                    if (webView != null) {
                        for (plugin in pluginList) {
                            plugin.onInstanceTargetDetached(webView)
                        }
                    }
                }
            })

        ServiceManager.getService(ILynxService::class.java)
            ?.addLynxGlobalClient(object : LynxGlobalClient() {
                override fun onAttachedToWindow(lynxView: View?) {
                    super.onAttachedToWindow(lynxView)
                    if (lynxView != null) {
                        for (plugin in pluginList) {
                            plugin.onInstanceTargetAttached(lynxView)
                        }
                    }
                }

                override fun onDetachedToWindow(lynxView: View?) {
                    super.onDetachedToWindow(lynxView)
                    if (lynxView != null) {
                        for (plugin in pluginList) {
                            plugin.onInstanceTargetDetached(lynxView)
                        }
                    }

                }
            })
    }
}
