/*
 * Gets services by class with a fallback for when none is available, without loading any plugin.
 * The public extensions (on ServiceManager, KClass and Class) all pass straight to four
 * @PublishedApi internal functions. Those functions differ only in what they return when
 * getServiceForReal gives null: a DowngradeImplManager downgrade, a fixed default, a lambda
 * result, or null itself. getServiceForReal returns null when PluginSpiConfig maps the class to a
 * plugin that ILoadPlugin reports is not ready. Otherwise it asks
 * ServiceManager.getServiceForReal. The JvmName and JvmMultifileClass annotations place these
 * functions in the same Java facade class, ServiceManagerExt, as the sibling load and plugin
 * files.
 */
@file:JvmName("ServiceManagerExt")
@file:JvmMultifileClass

package com.ss.android.ugc.aweme.framework.services.dyext

import com.ss.android.ugc.aweme.framework.services.DowngradeImplManager
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.dyext.api.ILoadPlugin
import com.ss.android.ugc.aweme.framework.services.dyext.config.PluginSpiConfig
import kotlin.reflect.KClass

/**
 * The ServiceManager receiver is never read, so calling this on any instance gives the same result
 * as the Class and KClass forms.
 */
fun <T> ServiceManager.getOrDowngrade(clz: Class<T>): T {
    return internalGetOrDowngrade(clz)
}

fun <T> ServiceManager.getOrDefault(clz: Class<T>, default: T): T {
    return internalGetOrDefault(clz, default)
}

fun <T> ServiceManager.getOrElse(clz: Class<T>, defaultGetter: () -> T): T {
    return internalGetOrElse(clz, defaultGetter)
}

fun <T> ServiceManager.getOrNull(clz: Class<T>): T? {
    return internalGetOrNull(clz)
}

// 以下为Kotlin调用扩展

inline fun <reified T : Any> KClass<T>.getOrDowngrade(): T {
    // this.java turns the KClass into its Java Class, so Kotlin callers share one lookup path with
    // Java callers.
    return internalGetOrDowngrade(this.java)
}

inline fun <reified T : Any> KClass<T>.getOrDefault(default: T): T {
    return internalGetOrDefault(this.java, default)
}

inline fun <reified T : Any> KClass<T>.getOrElse(noinline defaultGetter: () -> T): T {
    return internalGetOrElse(this.java, defaultGetter)
}

inline fun <reified T : Any> KClass<T>.getOrNull(): T? {
    return internalGetOrNull(this.java)
}

// 以下为Java调用扩展

inline fun <reified T> Class<T>.getOrDowngrade(): T {
    // The receiver is already a Class and is passed on unchanged.
    return internalGetOrDowngrade(this)
}

inline fun <reified T> Class<T>.getOrDefault(default: T): T {
    return internalGetOrDefault(this, default)
}

inline fun <reified T> Class<T>.getOrElse(noinline defaultGetter: () -> T): T {
    return internalGetOrElse(this, defaultGetter)
}

inline fun <reified T> Class<T>.getOrNull(): T? {
    return internalGetOrNull(this)
}

// internal methods

/**
 * 通过该内部方法进一步区分具体Kotlin中是否有降级实现
 */
@PublishedApi
internal fun <T> internalGetOrDowngrade(clz: Class<T>): T {
    // A null here means either that the mapped plugin is not ready or that ServiceManager had
    // nothing for clz.
    val realService = getServiceForReal(clz)
    realService?.let {
        return it
    }

    // This is reached only after the real lookup returned null.
    return DowngradeImplManager.getInstance().getDowngradeImpl(clz)
}

/**
 * 通过该内部方法进一步区分具体Kotlin中是否有传入默认实现
 */
@PublishedApi
internal fun <T> internalGetOrDefault(clz: Class<T>, t: T): T {
    val realService = getServiceForReal(clz)

    // Any non-null service wins over t, even when t is non-null.
    if(realService == null) {
        return t;
    } else {
        return realService;
    }
}

@PublishedApi
internal fun <T> internalGetOrElse(clz: Class<T>, defaultGetter: () -> T): T {
    val realService = getServiceForReal(clz)
    // 如果实际service为空，则返回传入的Lambda执行的具体类型
    realService?.let {
        return it
    }

    // The lambda runs only on a null lookup, so a costly default is built only when it is needed.
    return defaultGetter.invoke();
}

@PublishedApi
internal fun <T: Any?> internalGetOrNull(clz: Class<T>): T? {
    return getServiceForReal(clz)
}

private fun <T> getServiceForReal(clz: Class<T>): T? {
    val start = System.nanoTime()
    // A null plugin means clz is not bound to any plugin, so the check below is skipped.
    var plugin: String? = PluginSpiConfig.getPlugin(clz)
    if (plugin != null
            && !ServiceManager.get().getService(ILoadPlugin::class.java).isReady(plugin)) {
        // An unready plugin stops the lookup before ServiceManager is consulted.
        return null
    }
    return ServiceManager.get().getServiceForReal(clz)
}
