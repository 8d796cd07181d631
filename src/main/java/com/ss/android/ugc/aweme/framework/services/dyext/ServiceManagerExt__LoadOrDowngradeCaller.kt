/*
 * Gets services like the get variants, but first calls ILoadPlugin.loadPluginIfInstalled for a
 * class that PluginSpiConfig maps to a plugin. A false result from that call makes
 * loadServiceForReal return null. Each public extension on ServiceManager, KClass and Class
 * forwards to one of four internal functions. Those functions pick the fallback for a null result:
 * a DowngradeImplManager downgrade, a default value, a lambda result, or null. Because plugin
 * loading happens inside the lookup, any of these calls may do that work on the calling thread,
 * before ServiceManager.getServiceForReal is reached.
 */
@file:JvmName("ServiceManagerExt")
@file:JvmMultifileClass

package com.ss.android.ugc.aweme.framework.services.dyext

import com.ss.android.ugc.aweme.framework.services.DowngradeImplManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.dyext.api.ILoadPlugin
import com.ss.android.ugc.aweme.framework.services.dyext.config.PluginSpiConfig
import kotlin.reflect.KClass

fun <T> ServiceManager.loadOrDowngrade(clz: Class<T>): T {
    return internalLoadOrDowngrade(clz)
}

fun <T> ServiceManager.loadOrDefault(clz: Class<T>, default: T): T {
    return internalLoadOrDefault(clz, default)
}

fun <T> ServiceManager.loadOrElse(clz: Class<T>, defaultGetter: () -> T): T {
    return internalLoadOrElse(clz, defaultGetter)
}

fun <T> ServiceManager.loadOrNull(clz: Class<T>): T? {
    return internalLoadOrNull(clz)
}

// 以下为Kotlin调用扩展

inline fun <reified T : Any> KClass<T>.loadOrDowngrade(): T {
    // KClass receivers are turned into Java Class objects here so that both call styles reach the
    // same internal functions.
    return internalLoadOrDowngrade(this.java)
}

inline fun <reified T : Any> KClass<T>.loadOrDefault(default: T): T {
    return internalLoadOrDefault(this.java, default)
}

inline fun <reified T : Any> KClass<T>.loadOrElse(noinline defaultGetter: () -> T): T {
    return internalLoadOrElse(this.java, defaultGetter)
}

inline fun <reified T : Any> KClass<T>.loadOrNull(): T? {
    return internalLoadOrNull(this.java)
}

// 以下为Java调用扩展

inline fun <reified T> Class<T>.loadOrDowngrade(): T {
    return internalLoadOrDowngrade(this)
}

inline fun <reified T> Class<T>.loadOrDefault(default: T): T {
    return internalLoadOrDefault(this, default)
}

inline fun <reified T> Class<T>.loadOrElse(noinline defaultGetter: () -> T): T {
    return internalLoadOrElse(this, defaultGetter)
}

inline fun <reified T> Class<T>.loadOrNull(): T? {
    return internalLoadOrNull(this)
}

// internal methods

/**
 * 通过该内部方法进一步区分具体Kotlin中是否有降级实现
 */
@PublishedApi
internal fun <T> internalLoadOrDowngrade(clz: Class<T>): T {
    // Unlike the get path, this lookup can trigger plugin loading first.
    val realService = loadServiceForReal(clz)
    realService?.let {
        return it
    }

    // The downgrade implementation is used only when the load call reported false or
    // ServiceManager returned null.
    return DowngradeImplManager.getInstance().getDowngradeImpl(clz)
}

/**
 * 通过该内部方法进一步区分具体Kotlin中是否有传入默认实现
 */
@PublishedApi
internal fun <T> internalLoadOrDefault(clz: Class<T>, t: T): T {
    val realService = loadServiceForReal(clz)

    // If T is nullable, a null default is returned unchanged.
    if(realService == null) {
        return t;
    } else {
        return realService;
    }
}

@PublishedApi
internal fun <T> internalLoadOrElse(clz: Class<T>, defaultGetter: () -> T): T {
    val realService = loadServiceForReal(clz)
    // 如果实际service为空，则返回传入的Lambda执行的具体类型
    realService?.let {
        return it
    }

    // defaultGetter is invoked at most once, and only when no real service was found.
    return defaultGetter.invoke();
}

@PublishedApi
internal fun <T> internalLoadOrNull(clz: Class<T>): T? {
    return loadServiceForReal(clz)
}

private fun <T> loadServiceForReal(clz: Class<T>): T? {
    val start = System.nanoTime()
    // For classes with no mapped plugin, this goes straight to ServiceManager.
    var plugin: String? = PluginSpiConfig.getPlugin(clz)
    if (plugin != null
            && !ServiceManager.get().getService(ILoadPlugin::class.java).loadPluginIfInstalled(plugin)) {
        return null
    }
    return ServiceManager.get().getServiceForReal(clz)
}
