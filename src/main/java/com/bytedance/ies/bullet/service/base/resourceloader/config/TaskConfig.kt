// Stands in for the bullet container SDK's resource task options (where a resource may come from).
package com.bytedance.ies.bullet.service.base.resourceloader.config

/**
 * Options for one resource load, all mutable, with defaults of every loader enabled, cache
 * allowed, bid default_bid, and empty channel, bundle and CDN url.
 */
class TaskConfig {
    var accessKey: String? = null
    var channel: String = ""
    var bundle: String = ""
    var bid: String = "default_bid"
    var cdnUrl: String = ""
    var useCdnLoader = true
    var cdnNoCache = false
    var enableCached = true
    var useGeckoLoader = true
    var useAssetsLoader = true
    var resTag: String? = null
    var group: String? = null
    var taskContext: TaskContext? = null
}

/** What the container hands a load besides its options, by type. */
class TaskContext {
    private val dependencies = HashMap<Class<*>, Any>()

    fun <T : Any> putDependency(clazz: Class<T>, value: T) {
        dependencies[clazz] = value
    }

    /**
     * Returns null for a class never put; a put under the same class replaces the earlier value.
     */
    fun <T : Any> getDependency(clazz: Class<T>): T? = dependencies[clazz]?.let { clazz.cast(it) }
}
