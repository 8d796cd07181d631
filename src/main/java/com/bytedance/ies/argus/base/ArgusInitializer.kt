/*
 * Wires a host config into argus. initialize stores the config's application and passes its
 * callback to the shared repository as the report callback; release flushes that repository.
 */
package com.bytedance.ies.argus.base

import com.bytedance.ies.argus.api.interfaces.ArgusInitConfig
import com.bytedance.ies.argus.repository.ArgusSettingsHolder

/**
 * Sets argus up from the host's config: the application it runs in and where the repository's
 * reports go.
 */
class ArgusInitializer(private val config: ArgusInitConfig) {

    fun initialize() {
        ArgusApplicationHolder.getInstance().setApplication(config.application)
        ArgusSettingsHolder.getRepository().setReportCallback(config.uploadSignFailedLynxDepend)
    }

    /**
     * Ends a session: the reports it gathered are handed on.
     */
    fun release() {
        // runCatching swallows any exception that flush throws, so release never throws to its
        // caller.
        runCatching { ArgusSettingsHolder.getRepository().flush() }
    }
}
