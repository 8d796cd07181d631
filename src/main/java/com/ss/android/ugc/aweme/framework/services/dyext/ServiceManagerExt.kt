/*
 * Exposes service lookup and plugin loading as top-level functions, which the JvmName annotation
 * gathers into one JVM class named ServiceManagerExt. Every function first calls PatchProxy.proxy
 * with its arguments, a null receiver, the shared changeQuickRedirect field, the flag true and its
 * own integer constant. When the returned object reports isSupported, its result is returned, or
 * for Unit functions nothing more happens. Otherwise the call is forwarded unchanged to
 * LoadPluginCaller, PluginInitManager, DowngradeCaller or LoadOrDowngradeCaller. Apart from that
 * field, no state is kept here, and any order between registering and loading lies in those
 * delegates.
 */
@file:JvmName("ServiceManagerExt")

package com.ss.android.ugc.aweme.framework.services.dyext

import android.os.Handler
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.dyext.api.IPluginInitListener
import com.ss.android.ugc.aweme.framework.services.dyext.api.IPluginInitializer
import kotlin.reflect.KClass

// Hotfix redirect consulted by every function before it runs its own body.
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * A Kotlin call with one argument binds to this overload rather than the defaulted one below. So
 * loadPlugin("x") passes through two proxy checks: this one, then the one in the two-argument
 * version, before LoadPluginCaller runs.
 */
fun loadPlugin(pluginName: String): LoadPluginFuture {
    val apply = PatchProxy.proxy(arrayOf(pluginName), null, changeQuickRedirect, true, 30051)
    // The cast is checked against a concrete type, so a patched result that is not a
    // LoadPluginFuture throws ClassCastException here rather than in the caller.
    return if (apply.isSupported) {
        apply.result as LoadPluginFuture
    } else {
        // The named argument makes this call reach the two-argument overload, not this function
        // again, so it cannot recurse into itself.
        loadPlugin(pluginName, handler = null)
    }
}

/**
 * The handler goes into the proxy's argument array as well, so a patched body sees it. When the
 * default is used, it sees a null entry.
 */
fun loadPlugin(pluginName: String, handler: Handler? = null): LoadPluginFuture {
    val apply = PatchProxy.proxy(arrayOf(pluginName, handler), null, changeQuickRedirect, true, 30044)
    return if (apply.isSupported) {
        apply.result as LoadPluginFuture
    } else {
        LoadPluginCaller.loadPlugin(pluginName, handler)
    }
}

/**
 * Returns Unit. When the proxy handles the call, the listener is never handed to
 * PluginInitManager.
 */
fun registerPluginInitListener(pluginName: String, listener: IPluginInitListener) {
    if (!PatchProxy.proxy(
            arrayOf(pluginName, listener),
            null,
            changeQuickRedirect,
            true,
            30023
        ).isSupported
    ) {
        PluginInitManager.registerPluginInitListener(pluginName, listener)
    }
}

/**
 * The unchecked cast to List<IPluginInitListener> only checks for List at runtime, so a list
 * holding other element types fails later, where an element is read.
 */
fun getPluginInitListeners(pluginName: String): List<IPluginInitListener> {
    val apply = PatchProxy.proxy(arrayOf(pluginName), null, changeQuickRedirect, true, 30058)
    return if (apply.isSupported) {
        apply.result as List<IPluginInitListener>
    } else {
        PluginInitManager.getPluginInitListeners(pluginName)
    }
}

/**
 * The Boolean comes straight from LoadPluginCaller or from the proxy result. A null proxy result
 * cannot be cast to the non-null Boolean and throws.
 */
fun loadPluginIfInstalled(pluginName: String): Boolean {
    val apply = PatchProxy.proxy(arrayOf(pluginName), null, changeQuickRedirect, true, 30032)
    return if (apply.isSupported) {
        apply.result as Boolean
    } else {
        LoadPluginCaller.loadPluginIfInstalled(pluginName)
    }
}

/**
 * Registration is skipped entirely when the proxy reports isSupported, the same as the other Unit
 * functions in this file.
 */
fun registerPluginInitializer(pluginName: String, pluginInitializer: IPluginInitializer) {
    if (!PatchProxy.proxy(
            arrayOf(pluginName, pluginInitializer),
            null,
            changeQuickRedirect,
            true,
            30035
        ).isSupported
    ) {
        PluginInitManager.registerPluginInitializer(pluginName, pluginInitializer)
    }
}

/**
 * Follows the same guard as registerPluginInitializer but forwards to the head variant in
 * PluginInitManager, with its own proxy constant.
 */
fun registerHeadPluginInitializer(pluginName: String, pluginInitializer: IPluginInitializer) {
    if (!PatchProxy.proxy(
            arrayOf(pluginName, pluginInitializer),
            null,
            changeQuickRedirect,
            true,
            30049
        ).isSupported
    ) {
        PluginInitManager.registerHeadPluginInitializer(pluginName, pluginInitializer)
    }
}

/**
 * Only the plugin name is passed, so anything removed is chosen by PluginInitManager from that
 * name alone.
 */
fun unregisterPluginInitializer(pluginName: String) {
    if (!PatchProxy.proxy(arrayOf(pluginName), null, changeQuickRedirect, true, 30052).isSupported) {
        PluginInitManager.unregisterPluginInitializer(pluginName)
    }
}

/**
 * The list comes from PluginInitManager or from a proxy result cast to PluginInitializerList.
 */
fun getPluginInitializers(pluginName: String): PluginInitializerList {
    val apply = PatchProxy.proxy(arrayOf(pluginName), null, changeQuickRedirect, true, 30055)
    return if (apply.isSupported) {
        apply.result as PluginInitializerList
    } else {
        PluginInitManager.getPluginInitializers(pluginName)
    }
}

/**
 * The KClass overloads bound T to Any, so defaults and factory results must be non-null. The Class
 * overloads further down leave T unbounded.
 */
fun <T : Any> getOrDefault(kClass: KClass<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(kClass, defaultValue), null, changeQuickRedirect, true, 30022)
    return if (apply.isSupported) {
        // T is erased, so this cast does not check the type. A wrong proxy result surfaces as
        // ClassCastException where the caller uses the value.
        apply.result as T
    } else {
        DowngradeCaller.getOrDefault(kClass, defaultValue)
    }
}

/**
 * Passes the caller's ServiceManager on to DowngradeCaller. The manager is also the first element
 * of the proxy's argument array.
 */
fun <T> getOrDefault(serviceManager: ServiceManager, clazz: Class<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz, defaultValue), null, changeQuickRedirect, true, 30041)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrDefault(serviceManager, clazz, defaultValue)
    }
}

/**
 * Takes no fallback argument, so what happens when no service is found is decided in
 * DowngradeCaller.
 */
fun <T : Any> getOrDowngrade(kClass: KClass<T>): T {
    val apply = PatchProxy.proxy(arrayOf(kClass), null, changeQuickRedirect, true, 30029)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrDowngrade(kClass)
    }
}

/**
 * Takes the same ServiceManager-plus-Class form as the getOrDefault overload above, without a
 * default value.
 */
fun <T> getOrDowngrade(serviceManager: ServiceManager, clazz: Class<T>): T {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz), null, changeQuickRedirect, true, 30047)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrDowngrade(serviceManager, clazz)
    }
}

/**
 * The factory is not invoked here. It is handed to the delegate, and when the proxy handles the
 * call, to the patched body via the argument array.
 */
fun <T : Any> getOrElse(kClass: KClass<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(kClass, factory), null, changeQuickRedirect, true, 30021)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrElse(kClass, factory)
    }
}

/**
 * The factory lambda is placed in the argument array next to the manager and class.
 */
fun <T> getOrElse(serviceManager: ServiceManager, clazz: Class<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz, factory), null, changeQuickRedirect, true, 30050)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrElse(serviceManager, clazz, factory)
    }
}

/**
 * Returns T?, unlike getOrDowngrade, which returns non-null T for the same KClass input.
 */
fun <T : Any> getOrNull(kClass: KClass<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(kClass), null, changeQuickRedirect, true, 30045)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrNull(kClass)
    }
}

/**
 * Returns T? through DowngradeCaller's ServiceManager-plus-Class overload.
 */
fun <T> getOrNull(serviceManager: ServiceManager, clazz: Class<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz), null, changeQuickRedirect, true, 30054)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrNull(serviceManager, clazz)
    }
}

/**
 * The load* functions mirror the get* functions one for one, but forward to LoadOrDowngradeCaller
 * instead of DowngradeCaller.
 */
fun <T> loadOrDefault(serviceManager: ServiceManager, clazz: Class<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz, defaultValue), null, changeQuickRedirect, true, 30030)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrDefault(serviceManager, clazz, defaultValue)
    }
}

/**
 * Mirrors getOrDowngrade(serviceManager, clazz) but routes to LoadOrDowngradeCaller.
 */
fun <T> loadOrDowngrade(serviceManager: ServiceManager, clazz: Class<T>): T {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz), null, changeQuickRedirect, true, 30028)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrDowngrade(serviceManager, clazz)
    }
}

/**
 * The factory is forwarded, not called, just as in getOrElse.
 */
fun <T> loadOrElse(serviceManager: ServiceManager, clazz: Class<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz, factory), null, changeQuickRedirect, true, 30053)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrElse(serviceManager, clazz, factory)
    }
}

/**
 * May return null from the delegate or from the proxy result.
 */
fun <T> loadOrNull(serviceManager: ServiceManager, clazz: Class<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(serviceManager, clazz), null, changeQuickRedirect, true, 30037)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrNull(serviceManager, clazz)
    }
}

/**
 * With an unbounded T, defaultValue may itself be null when T is a nullable type.
 */
fun <T> getOrDefault(clazz: Class<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, defaultValue), null, changeQuickRedirect, true, 30060)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrDefault(clazz, defaultValue)
    }
}

/**
 * The Class-only forms take no ServiceManager argument, so the delegate is called with just the
 * class.
 */
fun <T> getOrDowngrade(clazz: Class<T>): T {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30027)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrDowngrade(clazz)
    }
}

/**
 * Mirrors the KClass getOrElse but accepts a Java Class, so it can be called with a nullable T.
 */
fun <T> getOrElse(clazz: Class<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, factory), null, changeQuickRedirect, true, 30042)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrElse(clazz, factory)
    }
}

/**
 * Forwards to DowngradeCaller.getOrNull(clazz).
 */
fun <T> getOrNull(clazz: Class<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30025)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.getOrNull(clazz)
    }
}

/**
 * Forwards to LoadOrDowngradeCaller.loadOrDefault(clazz, defaultValue).
 */
fun <T> loadOrDefault(clazz: Class<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, defaultValue), null, changeQuickRedirect, true, 30043)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrDefault(clazz, defaultValue)
    }
}

/**
 * Forwards to LoadOrDowngradeCaller.loadOrDowngrade(clazz).
 */
fun <T> loadOrDowngrade(clazz: Class<T>): T {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30046)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrDowngrade(clazz)
    }
}

/**
 * Passes the factory through uninvoked to LoadOrDowngradeCaller.loadOrElse.
 */
fun <T> loadOrElse(clazz: Class<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, factory), null, changeQuickRedirect, true, 30026)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrElse(clazz, factory)
    }
}

/**
 * Forwards to LoadOrDowngradeCaller.loadOrNull(clazz).
 */
fun <T> loadOrNull(clazz: Class<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30059)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrNull(clazz)
    }
}

/**
 * The internal* functions keep the same four fallback shapes but call the delegates' internal*
 * methods, each through its own proxy constant.
 */
fun <T> internalGetOrDefault(clazz: Class<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, defaultValue), null, changeQuickRedirect, true, 30033)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.internalGetOrDefault(clazz, defaultValue)
    }
}

/**
 * Forwards to DowngradeCaller.internalGetOrDowngrade with only the class.
 */
fun <T> internalGetOrDowngrade(clazz: Class<T>): T {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30040)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.internalGetOrDowngrade(clazz)
    }
}

/**
 * Forwards the factory uninvoked to DowngradeCaller.internalGetOrElse.
 */
fun <T> internalGetOrElse(clazz: Class<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, factory), null, changeQuickRedirect, true, 30038)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.internalGetOrElse(clazz, factory)
    }
}

/**
 * Returns T? from DowngradeCaller.internalGetOrNull or from the proxy result.
 */
fun <T> internalGetOrNull(clazz: Class<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30062)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        DowngradeCaller.internalGetOrNull(clazz)
    }
}

/**
 * Forwards to LoadOrDowngradeCaller.internalLoadOrDefault.
 */
fun <T> internalLoadOrDefault(clazz: Class<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, defaultValue), null, changeQuickRedirect, true, 30034)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.internalLoadOrDefault(clazz, defaultValue)
    }
}

/**
 * Forwards to LoadOrDowngradeCaller.internalLoadOrDowngrade.
 */
fun <T> internalLoadOrDowngrade(clazz: Class<T>): T {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30061)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.internalLoadOrDowngrade(clazz)
    }
}

/**
 * Forwards the factory uninvoked to LoadOrDowngradeCaller.internalLoadOrElse.
 */
fun <T> internalLoadOrElse(clazz: Class<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(clazz, factory), null, changeQuickRedirect, true, 30024)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.internalLoadOrElse(clazz, factory)
    }
}

/**
 * Returns T? from LoadOrDowngradeCaller.internalLoadOrNull.
 */
fun <T> internalLoadOrNull(clazz: Class<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(clazz), null, changeQuickRedirect, true, 30031)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.internalLoadOrNull(clazz)
    }
}

/**
 * The KClass load* overloads complete the set: each lookup shape exists for KClass, Class, and
 * ServiceManager plus Class, and only the load and get families take a KClass.
 */
fun <T : Any> loadOrDefault(kClass: KClass<T>, defaultValue: T): T {
    val apply = PatchProxy.proxy(arrayOf(kClass, defaultValue), null, changeQuickRedirect, true, 30057)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrDefault(kClass, defaultValue)
    }
}

/**
 * Forwards the KClass to LoadOrDowngradeCaller.loadOrDowngrade.
 */
fun <T : Any> loadOrDowngrade(kClass: KClass<T>): T {
    val apply = PatchProxy.proxy(arrayOf(kClass), null, changeQuickRedirect, true, 30048)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrDowngrade(kClass)
    }
}

/**
 * Forwards the factory uninvoked to LoadOrDowngradeCaller.loadOrElse.
 */
fun <T : Any> loadOrElse(kClass: KClass<T>, factory: () -> T): T {
    val apply = PatchProxy.proxy(arrayOf(kClass, factory), null, changeQuickRedirect, true, 30036)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrElse(kClass, factory)
    }
}

/**
 * Forwards to LoadOrDowngradeCaller.loadOrNull and may return null.
 */
fun <T : Any> loadOrNull(kClass: KClass<T>): T? {
    val apply = PatchProxy.proxy(arrayOf(kClass), null, changeQuickRedirect, true, 30056)
    return if (apply.isSupported) {
        apply.result as T
    } else {
        LoadOrDowngradeCaller.loadOrNull(kClass)
    }
}
