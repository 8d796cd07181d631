/*
 * The implementation is looked up once, on the first read of instance, with ServiceLoader; the
 * first provider found wins and any others are ignored.
 */
package com.bytedance.pia.core.api.services

import java.util.ServiceLoader

/** The PIA runtime's page lifecycle: warms up a page's resources before it opens. */
interface IPiaLifeCycleService {
    enum class WarmupStage { Load, Activate }

    fun warmupResource(url: String?, namespace: String?, extra: Any?, stage: WarmupStage?)

    companion object {
        /** The bound implementation (META-INF/services), null when none is bound. */
        val instance: IPiaLifeCycleService? by lazy {
            // lazy is synchronized by default, so threads reading instance at the same time
            // trigger only one load.
            ServiceLoader.load(IPiaLifeCycleService::class.java).firstOrNull()
        }
    }
}
