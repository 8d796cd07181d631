/*
 * Reads the configuration that UpcInitializer keeps. Reading it before initSync has stored one
 * throws IllegalStateException.
 */
package com.bytedance.upc.common

import com.bytedance.upc.UpcConfig

/** Serves the configuration the privacy center was initialised with (bound for ServiceManager). */
class CommonBusinessService : ICommonBusinessService {
    override val configuration: UpcConfig
        get() = UpcInitializer.configuration ?: error("UpcInitializer.initSync has not run")
}
