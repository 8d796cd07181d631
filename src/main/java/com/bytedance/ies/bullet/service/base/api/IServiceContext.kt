// Stands in for the bullet container SDK's service context: the context a kit is set up in, its
// debug flag and the dependencies handed to it.
package com.bytedance.ies.bullet.service.base.api

import android.content.Context
import com.bytedance.ies.bullet.service.base.impl.ServiceContextExtra

interface IServiceContext {
    var context: Context?
    val isDebug: Boolean
    val extra: ServiceContextExtra

    val allDependency: Map<Class<*>, Any>
        get() = extra.dependencies

    /**
     * Looks up by exact class key, then casts; a missing entry gives null.
     */
    fun <T> getDependency(cls: Class<T>): T? = extra.dependencies[cls]?.let { cls.cast(it) }

    fun <T> putDependency(cls: Class<T>, instance: T) {
        // A null instance is skipped, since the concurrent map rejects null values; otherwise it
        // replaces any earlier entry for cls.
        instance?.let { extra.dependencies[cls] = it }
    }
}
