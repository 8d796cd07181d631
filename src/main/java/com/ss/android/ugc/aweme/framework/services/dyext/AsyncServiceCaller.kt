/*
 * Gives Kotlin entry points that turn a KClass into a new AsyncService through AsyncService.from
 * on its Java class. Every variant returns a fresh builder, and the deprecated overloads ignore
 * their Context parameter.
 */
package com.ss.android.ugc.aweme.framework.services.dyext

import android.content.Context
import kotlin.reflect.KClass

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("asyncService()"), level = DeprecationLevel.WARNING)
fun <T : Any> KClass<T>.asyncSpi(): AsyncService<T> {
    return AsyncService.from(this.java)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("asyncService()"), level = DeprecationLevel.WARNING)
fun <T : Any> KClass<T>.asyncSpi(context: Context): AsyncService<T> {
    return AsyncService.from(this.java)
}

/**
 * This is the only form that is not deprecated.
 */
fun <T : Any> KClass<T>.asyncService(): AsyncService<T> {
    return AsyncService.from(this.java)
}

@Deprecated("该方法已废弃", replaceWith = ReplaceWith("asyncService()"), level = DeprecationLevel.WARNING)
fun <T : Any> KClass<T>.asyncService(context: Context): AsyncService<T> {
    return AsyncService.from(this.java)
}
