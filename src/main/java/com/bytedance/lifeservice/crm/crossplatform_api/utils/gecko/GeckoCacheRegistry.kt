/*
 * Holds one process-wide registry with four string sets, created on the first read of instance.
 * Two sets are public and two are private.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko

/**
 * Lazily created singleton holding four string sets.
 */
class GeckoCacheRegistry private constructor() {
    companion object {
        /**
         * Kotlin's lazy synchronizes by default, so threads racing on first access share one
         * instance.
         */
        private val lazyInstance: Lazy<GeckoCacheRegistry> = lazy { GeckoCacheRegistry() }

        @JvmStatic
        val instance: GeckoCacheRegistry
            get() = lazyInstance.value
    }

    val updateChannels: SnapshotSet<String> = SnapshotSet()
    private val secondaryCache = SnapshotSet<String>()
    private val tertiaryCache = SnapshotSet<String>()
    val excludedChannels = SnapshotSet<String>()
}
