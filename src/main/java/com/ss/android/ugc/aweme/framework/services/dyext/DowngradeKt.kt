package com.ss.android.ugc.aweme.framework.services.dyext

import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.reflect.KClass

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrDefault(clz, default)"), level = DeprecationLevel.WARNING)
fun <T> ServiceManager.getOrDefault(clz: Class<T>, default: T): T {
    return ServiceManagerExt.internalGetOrDefault(clz, default)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrDefault(clz, defaultGetter)"), level = DeprecationLevel.WARNING)
fun <T> ServiceManager.getOrDefault(clz: Class<T>, defaultGetter: () -> T): T {
    return ServiceManagerExt.internalGetOrElse(clz, defaultGetter)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrNull(clz)"), level = DeprecationLevel.WARNING)
fun <T> ServiceManager.getOrNull(clz: Class<T>): T? {
    return ServiceManagerExt.internalGetOrNull(clz)
}

/**
 * Same as the Class form, using this.java as the lookup key.
 */
@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrDefault(default)"), level = DeprecationLevel.WARNING)
fun <T : Any> KClass<T>.getOrDefault(default: T): T {
    return ServiceManagerExt.internalGetOrDefault(this.java, default)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrElse(defaultGetter)"), level = DeprecationLevel.WARNING)
fun <T : Any> KClass<T>.getOrElse(defaultGetter: () -> T): T {
    return ServiceManagerExt.internalGetOrElse(this.java, defaultGetter)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrDefault(default)"), level = DeprecationLevel.WARNING)
fun <T> Class<T>.getOrDefault(default: T): T {
    return ServiceManagerExt.internalGetOrDefault(this, default)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrElse(defaultGetter)"), level = DeprecationLevel.WARNING)
fun <T> Class<T>.getOrElse(defaultGetter: () -> T): T {
    return ServiceManagerExt.internalGetOrElse(this, defaultGetter)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrNull()"), level = DeprecationLevel.WARNING)
fun <T : Any> KClass<T>.getOrNull(): T? {
    return ServiceManagerExt.internalGetOrNull(this.java)
}

/**
 * Returns null rather than a default when lookup yields nothing, per internalGetOrNull.
 */
@Deprecated("该方法已废弃", replaceWith = ReplaceWith("getOrNull()"), level = DeprecationLevel.WARNING)
fun <T> Class<T>.getOrNull(): T? {
    return ServiceManagerExt.internalGetOrNull(this)
}
